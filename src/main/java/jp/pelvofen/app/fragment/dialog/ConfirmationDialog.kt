/*
 * Shows a confirmation dialog whose title, message, precautions, button labels, button colors and
 * cancelability all come from its arguments Bundle. The companion's arguments() writes that Bundle
 * under private keys. show() attaches it to a new dialog and passes the dialog to NBDialog.show,
 * so onAfterCreateView can read the values back. Tapping either button runs the matching callback
 * and then dismisses the dialog. The callbacks are plain fields set on the returned instance.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import jp.pelvofen.app.util.ViewUtil.getColor
import jp.pelvofen.app.util.ViewUtil.getVisible
import jp.pelvofen.databinding.DialogConfirmationBinding

class ConfirmationDialog : NBDialog<DialogConfirmationBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): DialogConfirmationBinding =
        DialogConfirmationBinding.inflate(inflater, null, false)

    /**
     * Empty text hides the view, so an omitted title, message, precautions or negative label takes
     * up no space.
     */
    private fun setText(v: TextView, text: String) {
        v.text = text
        v.visibility = getVisible(!TextUtils.isEmpty(text))
    }

    var positiveCallback: () -> Unit = {}
    /**
     * The property already generates a JVM setter with this name, so the explicit setter is
     * renamed for the JVM. The same applies to the negative setter below.
     */
    @JvmName("assignPositiveCallback")
    fun setPositiveCallback(value: () -> Unit) { positiveCallback = value }

    var negativeCallback: () -> Unit = {}
    @JvmName("assignNegativeCallback")
    fun setNegativeCallback(value: () -> Unit) { negativeCallback = value }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // The empty-string default covers a missing key, and setText treats empty text as absent.
        setText(binding.txtTitle, safeArguments.getString(EXTRA_TITLE, ""))
        setText(binding.txtMessage, safeArguments.getString(EXTRA_MESSAGE, ""))
        setText(binding.txtPrecautions, safeArguments.getString(EXTRA_PRECAUTIONS, ""))

        setText(binding.btnNegative, safeArguments.getString(EXTRA_NEGATIVE_TEXT, ""))

        // 0 means no color was given. Android resource ids are positive, so only a positive value
        // replaces the layout's text color.
        val negativeTextColor = safeArguments.getInt(EXTRA_NEGATIVE_TEXT_COLOR, 0)
        negativeTextColor.takeIf { it > 0 }?.also {
            binding.btnNegative.setTextColor(getColor(it))
        }

        val positiveTextColor = safeArguments.getInt(EXTRA_POSITIVE_TEXT_COLOR, 0)
        positiveTextColor.takeIf { it > 0 }?.also {
            binding.btnPositive.setTextColor(getColor(it))
        }

        // Set directly rather than through setText, so the positive button stays visible even with
        // empty text. getString without a default returns null when the key is absent.
        binding.btnPositive.text = safeArguments.getString(EXTRA_POSITIVE_TEXT)

        // The callback runs before dismiss, so the handler fires while the dialog is still
        // showing.
        binding.btnNegative.setOnClickListener {
            negativeCallback()
            dismiss()
        }
        binding.btnPositive.setOnClickListener {
            positiveCallback()
            dismiss()
        }
    }

    override val isDialogCancel: Boolean
        get() = safeArguments.getBoolean(ConfirmationDialog.EXTRA_CANCELABLE)

    companion object {

        // These keys are shared only between arguments() and onAfterCreateView.
        private val EXTRA_TITLE = "title"
        private val EXTRA_MESSAGE = "message"
        private val EXTRA_PRECAUTIONS = "precautions"
        private val EXTRA_NEGATIVE_TEXT = "negative_text"
        private val EXTRA_POSITIVE_TEXT = "positive_text"
        private val EXTRA_NEGATIVE_TEXT_COLOR = "negative_text_color"
        private val EXTRA_POSITIVE_TEXT_COLOR = "positive_text_color"
        private val EXTRA_CANCELABLE = "cancelable"

        // Its defaults are "ACCEPT" for the positive label and 0 for both colors, which keeps the
        // layout's colors.
        @JvmStatic
        fun arguments(title: String = "",
                      message: String = "",
                      precautions: String = "",
                      negativeText: String = "",
                      positiveText: String = "ACCEPT",
                      @ColorRes negativeTextColor: Int = 0,
                      @ColorRes positiveTextColor: Int = 0,
                      cancelable: Boolean = true): Bundle = Bundle().apply {
            putString(EXTRA_TITLE, title)
            putString(EXTRA_MESSAGE, message)
            putString(EXTRA_PRECAUTIONS, precautions)
            putString(EXTRA_NEGATIVE_TEXT, negativeText)
            putString(EXTRA_POSITIVE_TEXT, positiveText)
            putInt(EXTRA_NEGATIVE_TEXT_COLOR, negativeTextColor)
            putInt(EXTRA_POSITIVE_TEXT_COLOR, positiveTextColor)
            putBoolean(EXTRA_CANCELABLE, cancelable)
        }

        // Its own defaults replace those of arguments(). positiveText defaults to an empty string
        // here, so a dialog shown without a label has a visible positive button with no text.
        @JvmStatic
        fun show(title: String = "",
                 message: String = "",
                 precautions: String = "",
                 negativeText: String = "",
                 positiveText: String = "",
                 @ColorRes negativeTextColor: Int = 0,
                 @ColorRes positiveTextColor: Int = 0,
                 cancelable: Boolean = true,
                 parent: DialogParent): ConfirmationDialog = ConfirmationDialog().apply {
            // The arguments are attached before NBDialog.show, so they are in place when the view
            // is created.
            arguments = Companion.arguments(
                    title,
                    message,
                    precautions,
                    negativeText,
                    positiveText,
                    negativeTextColor,
                    positiveTextColor,
                    cancelable)
            NBDialog.show(this, parent)
        }
    }
}
