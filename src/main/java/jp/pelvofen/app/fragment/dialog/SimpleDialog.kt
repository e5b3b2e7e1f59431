/*
 * Shows a confirmation-style dialog whose title, message, two button labels, cancellability and
 * button orientation come from the fragment arguments that show() packs into a Bundle.
 * onAfterCreateView builds both buttons in code. It styles and lays them out from the
 * ButtonLayoutConfig chosen by orientation, and wires each one to its callback followed by
 * dismiss(). onAfterCreateDialog then applies the cancel rules. Any empty text hides its view, so
 * the same dialog works as a one-button alert or a two-choice prompt.
 */
package jp.pelvofen.app.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.databinding.DialogSimpleBinding

class SimpleDialog: NBDialog<DialogSimpleBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater): DialogSimpleBinding {
        return DialogSimpleBinding.inflate(inflater)
    }

    // region utility

    private val cancelEnabled: Boolean get() = safeArguments.getBoolean("cancel_enabled", true)
    /**
     * Unknown orientation values fall back to Vertical through lookup, and like cancelEnabled this
     * is re-read from the arguments on every access.
     */
    private val config: ButtonLayoutConfig get() = ButtonLayoutConfig.lookup(safeArguments.getInt("orientation", ButtonLayoutConfig.Vertical.orientation))

    /**
     * Passes only positive values to px; zero or negative settings become 0, so leftPadding 80
     * goes through px but topMargin 0 stays 0.
     */
    private fun Int.dp(): Int {
        return takeIf { it > 0 }?.let { px(it) } ?: 0
    }

    // endregion

    // region callback

    var positiveCallback: () -> Unit = {}
    /**
     * JvmName renames this function on the JVM because the var's own generated setter already has
     * the signature setPositiveCallback; the negative pair below needs the same.
     */
    @JvmName("assignPositiveCallback")
    fun setPositiveCallback(value: () -> Unit) { positiveCallback = value }
    var negativeCallback: () -> Unit = {}
    @JvmName("assignNegativeCallback")
    fun setNegativeCallback(value: () -> Unit) { negativeCallback = value }

    // endregion

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // create
        val title = safeArguments.getString("title", "")
        val message = safeArguments.getString("message", "")
        val positive = safeArguments.getString("positive", "")
        val negative = safeArguments.getString("negative", "")
        // Both buttons are created in code with the buttonNormal style applied through a
        // ContextThemeWrapper, then each config's editStyle sets the corner colour and, for the
        // negative button, a light text colour.
        val positiveButton = Button(ContextThemeWrapper(safeContext, R.style.buttonNormal), null, 0)
        val negativeButton = Button(ContextThemeWrapper(safeContext, R.style.buttonNormal), null, 0)
        config.positive.editStyle(positiveButton)
        config.negative.editStyle(negativeButton)

        // config
        positiveButton.text = positive
        // An empty label hides its button, and an empty title or message likewise hides its text
        // view.
        positiveButton.visibility = ViewUtil.getVisible(positive.isNotEmpty())
        binding.txtTitle.text = title
        binding.txtTitle.visibility = ViewUtil.getVisible(title.isNotEmpty())
        binding.txtMessage.text = message
        binding.txtMessage.visibility = ViewUtil.getVisible(message.isNotEmpty())
        negativeButton.text = negative
        negativeButton.visibility = ViewUtil.getVisible(negative.isNotEmpty())
        binding.layoutButton.orientation = config.orientation
        (arrayListOf(
            ButtonItem(positiveButton, config.positive) {
                positiveCallback()
                dismiss()
            },
            ButtonItem(negativeButton, config.negative) {
                negativeCallback()
                dismiss()
            }
        ).apply {
            // Horizontal reverses the list so the negative button sits on the left and the
            // positive one on the right; Vertical keeps positive on top.
            if(config == ButtonLayoutConfig.Horizontal) {
                reverse()
            }
        }).forEach { item ->
            val btn = item.btn
            val config = item.config
            val onClickCallback = item.onClickCallback
            // The button is added before its layoutParams are read, because the LinearLayout
            // supplies default LinearLayout.LayoutParams on addView, which makes the casts below
            // hold.
            binding.layoutButton.addView(btn)
            btn.gravity = Gravity.CENTER
            btn.layoutParams.apply {
                (this as LinearLayout.LayoutParams).apply {
                    width = config.width
                    height = config.height
                    // Weight is set only when positive: in Horizontal, width 0 gives weight 1 so
                    // both buttons share the row equally, while Vertical returns early and keeps
                    // the default weight.
                    weight = config.weight.takeIf { it > 0f } ?: return@apply
                }
            }
            btn.setPadding(config.leftPadding.dp(), btn.paddingTop, config.rightPadding.dp(), btn.paddingBottom)
            btn.layoutParams.apply {
                (this as LinearLayout.LayoutParams).apply {
                    // In Horizontal the positive button's marginStart 8 and the negative button's
                    // marginEnd 8 meet between the reversed buttons, giving a gap of 8 plus 8
                    // before the dp conversion.
                    marginStart = config.leftMargin.dp()
                    topMargin = config.topMargin.dp()
                    marginEnd = config.rightMargin.dp()
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            btn.setOnClickListener { onClickCallback() }
        }
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
        super.onAfterCreateDialog(savedInstanceState, dialog)

        // config
        dialog.setCanceledOnTouchOutside(cancelEnabled)
        dialog.setCancelable(cancelEnabled)
        // Returns true for a back-key release, consuming it even when cancelling is off, and
        // dismisses only when cancelEnabled is true; all other key events return false.
        dialog.setOnKeyListener { _, keyCode, event ->
            (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK).also {
                (it && cancelEnabled).takeIf { it } ?: return@also
                dismiss()
            }
        }
    }

    private class ButtonItem(val btn: Button, val config: ViewConfig, val onClickCallback: () -> Unit)

    private class ViewConfig(val width: Int, val height: Int, val editStyle: (Button) -> Unit, val leftPadding: Int = 4, val rightPadding: Int = 4, val leftMargin: Int = 0, val topMargin: Int = 0, val rightMargin: Int = 0) {
        /**
         * A zero width or height marks a size left to the weight, so such configs get weight 1 and
         * all others get 0.
         */
        val weight: Float get() = if(width == 0 || height == 0) 1f else 0f
    }

    private enum class ButtonLayoutConfig(val orientation: Int, val positive: ViewConfig, val negative: ViewConfig) {
        /**
         * Vertical stacks a full-width positive button above a wrap-content negative one, padded
         * 80 on each side, placed 8 below it and centered horizontally.
         */
        Vertical(
            LinearLayout.VERTICAL,
            ViewConfig(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                { btn -> btn.editAppearance { editCorner(4, R.color.primary_400) } }
            ),
            ViewConfig(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                { btn -> btn.editAppearance { editCorner(4, R.color.secondary_500) }; btn.setTextColor(ViewUtil.getColor(R.color.light)) },
                80,
                80,
                0,
                8,
                0
            )
        ),
        Horizontal(
            LinearLayout.HORIZONTAL,
            ViewConfig(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                { btn -> btn.editAppearance { editCorner(4, R.color.primary_400) } },
                leftMargin = 8
            ),
            ViewConfig(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                { btn -> btn.editAppearance { editCorner(4, R.color.secondary_500) }; btn.setTextColor(ViewUtil.getColor(R.color.light)) },
                rightMargin = 8
            )
        );
        companion object {
            @JvmStatic
            fun lookup(value: Int): ButtonLayoutConfig {
                return values().firstOrNull { it.orientation == value } ?: Vertical
            }
        }
    }

    companion object {

        /**
         * buttonOrientation defaults to 1, which equals LinearLayout.VERTICAL; pass
         * LinearLayout.HORIZONTAL (0) for side-by-side buttons.
         */
        @JvmStatic
        fun show(parent: DialogParent, title: String = "", message: String = "", positiveButton: String = "", negativeButton: String = "", cancelEnabled: Boolean = true, buttonOrientation: Int = 1): SimpleDialog {
            return SimpleDialog().apply {
                val bundle = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                    putString("positive", positiveButton)
                    putString("negative", negativeButton)
                    putBoolean("cancel_enabled", cancelEnabled)
                    putInt("orientation", buttonOrientation)
                }
                NBDialog.show(this, parent)
                arguments = bundle
            }
        }

    }

}
