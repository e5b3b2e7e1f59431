/*
 * Builds, shows and handles a confirmation dialog whose title, message, button labels, button
 * colors and cancelable flag all travel in the fragment's argument Bundle. The companion's show
 * packs the values through arguments, attaches them and hands the dialog to AbstractDialog.show.
 * onAfterCreateView reads the same keys back into the bound views. Each button click runs its
 * callback and then dismisses.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

/**
 * The standard confirmation dialog for Pelvofen.
 */
class ConfirmationDialog : AbstractDialog() {

    /**
     * Keys shared by arguments, which writes the Bundle, and the instance methods that read it
     * back, so both sides stay in step.
     */
    companion object {
        private val EXTRA_TITLE = "title"
        private val EXTRA_MESSAGE = "message"
        private val EXTRA_POSITIVE_TEXT = "positive_text"
        private val EXTRA_NEGATIVE_TEXT = "negative_text"
        private val EXTRA_NEGATIVE_TEXT_COLOR = "negative_text_color"
        private val EXTRA_POSITIVE_TEXT_COLOR = "positive_text_color"
        private val EXTRA_CANCELABLE = "cancelable"

        /**
         * Passes every value to arguments explicitly, so its own empty positiveText default
         * overrides the one declared there.
         */
        @JvmStatic
        fun show(title: String = "",
                 message: String = "",
                 negativeText: String = "",
                 positiveText: String = "",
                 negativeTextColor: Int = 0,
                 positiveTextColor: Int = 0,
                 cancelable: Boolean = true,
                 parent: DialogParent): ConfirmationDialog {
            var newInstance = ConfirmationDialog()
            var args = arguments(title,
                    message,
                    negativeText,
                    positiveText,
                    negativeTextColor,
                    positiveTextColor,
                    cancelable)
            newInstance.setArguments(args)
            AbstractDialog.show(newInstance, parent)
            return newInstance
        }

        /**
         * Can also build the Bundle on its own, where positiveText defaults to ACCEPT.
         */
        @JvmStatic
        fun arguments(title: String = "",
                      message: String = "",
                      negativeText: String = "",
                      positiveText: String = "ACCEPT",
                      negativeTextColor: Int = 0,
                      positiveTextColor: Int = 0,
                      cancelable: Boolean = true): Bundle {
            var args = Bundle()
            args.putString(EXTRA_TITLE, title)
            args.putString(EXTRA_MESSAGE, message)
            args.putString(EXTRA_NEGATIVE_TEXT, negativeText)
            args.putString(EXTRA_POSITIVE_TEXT, positiveText)
            args.putInt(EXTRA_NEGATIVE_TEXT_COLOR, negativeTextColor)
            args.putInt(EXTRA_POSITIVE_TEXT_COLOR, positiveTextColor)
            args.putBoolean(EXTRA_CANCELABLE, cancelable)
            return args
        }
    }

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.txt_message)
    lateinit var txtMessage: TextView

    @ById(R.id.btn_negative)
    lateinit var btnNegative: TextView

    @ById(R.id.btn_positive)
    lateinit var btnPositive: TextView

    /**
     * Both default to no-ops, so a button without a callback only dismisses.
     */
    var negativeCallback: () -> Unit = {}
    var positiveCallback: () -> Unit = {}

    override fun isCancel(): Boolean {
        // Bundle.getBoolean returns false when the key is absent, so a Bundle without this key
        // makes the dialog non-cancelable.
        return safeArguments.getBoolean(EXTRA_CANCELABLE)
    }

    @NBClick(R.id.btn_positive)
    fun onClickPositive(v: View) {
        // The caller's action runs first, then dismiss is called whatever the callback did; the
        // negative button keeps the same order.
        positiveCallback()
        dismiss()
    }

    @NBClick(R.id.btn_negative)
    fun onClickNegative(v: View) {
        negativeCallback()
        dismiss()
    }

    private fun setText(v: TextView, text: String) {
        v.text = text
        // Hidden when there is no text to show
        v.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(!TextUtils.isEmpty(text)))
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Title, message and the negative label go through setText, so an empty value hides that
        // view, as does a missing key read as "".
        setText(txtTitle, safeArguments.getString(EXTRA_TITLE, ""))
        setText(txtMessage, safeArguments.getString(EXTRA_MESSAGE, ""))
        setText(btnNegative, safeArguments.getString(EXTRA_NEGATIVE_TEXT, ""))
        val colorNegative = safeArguments.getInt(EXTRA_NEGATIVE_TEXT_COLOR)
        // Only values above zero are applied, so the default 0 leaves the layout's text color and
        // negative values are skipped too.
        if(colorNegative > 0) {
            btnNegative.setTextColor(ViewUtil.getColor(colorNegative))
        }
        val colorPositive = safeArguments.getInt(EXTRA_POSITIVE_TEXT_COLOR)
        if(colorPositive > 0) {
            btnPositive.setTextColor(ViewUtil.getColor(colorPositive))
        }
        // The positive label is set directly, not through setText, so this button stays visible
        // even when its text is empty.
        btnPositive.text = safeArguments.getString(EXTRA_POSITIVE_TEXT)
    }

    override fun getLayoutResourceId(): Int = R.layout.dialog_confirmation
    override fun getHeightRate(): Float = 0.3f
}
