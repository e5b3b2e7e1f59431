/*
 * Shows a dialog with an optional title, message and two buttons, all driven by the arguments
 * Bundle that show fills in. When the view is created, the texts are read back, two Buttons are
 * built from the ButtonLayoutConfig chosen by the orientation argument, and each is added to
 * layoutButton with the size, padding and margins of its ViewConfig. When the dialog is created,
 * cancel_enabled controls outside touches, cancelling and the Back key. A button click runs
 * positiveCallback or negativeCallback, then dismiss.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById

open class SimpleDialog : AbstractDialog() {

    @ById(R.id.txt_title)
    lateinit var txtTitle: android.widget.TextView

    @ById(R.id.txt_message)
    lateinit var txtMessage: android.widget.TextView

    @ById(R.id.layout_button)
    lateinit var layoutButton: android.widget.LinearLayout

    /**
     * Defaults to true when the argument is absent, and is read from the arguments again on every
     * access.
     */
    protected val cancelEnabled: Boolean
        get() = safeArguments.getBoolean("cancel_enabled", true)


    /**
     * Android defines LinearLayout.VERTICAL as 1 and HORIZONTAL as 0, so the default 1 resolves to
     * Vertical.
     */
    protected val config: ButtonLayoutConfig
        get() = ButtonLayoutConfig.lookup(safeArguments.getInt("orientation", 1))


    /**
     * Both callbacks start as no-ops. The click actions read these properties only when clicked,
     * so a callback assigned after show still takes effect.
     */
    var positiveCallback: () -> Unit = {}

    var negativeCallback: () -> Unit = {}

    /**
     * Padding and margin values go through dp before use. style is a style resource that is
     * applied to the button's context.
     */
    protected class ViewConfig(val width: Int, val height: Int, val style: Int, val leftPadding: Int = 4, val rightPadding: Int = 4, val leftMargin: Int = 0, val topMargin: Int = 0, val rightMargin: Int = 0) {
        /**
         * A width or height of 0 means the size comes from weight. In Horizontal, both buttons
         * have width 0 and weight 1, so they split the row evenly.
         */
        val weight: Float get() = when (width == 0 || height == 0) {
            true -> 1F
            else -> 0F

        }
    }

    protected enum class ButtonLayoutConfig(val orientation: Int, val positive: ViewConfig, val negative: ViewConfig) {
        Vertical(LinearLayout.VERTICAL, ViewConfig(width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, style = R.style.buttonPositive, leftPadding = 4, rightPadding = 4, leftMargin = 0, rightMargin = 0, topMargin = 0),
                ViewConfig(width = ViewGroup.LayoutParams.WRAP_CONTENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, style = R.style.buttonNegative, leftPadding = 80, rightPadding = 80, leftMargin = 0, rightMargin = 0, topMargin = 8)
        ),
        Horizontal(LinearLayout.HORIZONTAL, ViewConfig(width = 0, height = ViewGroup.LayoutParams.WRAP_CONTENT, style = R.style.buttonPositive, leftPadding = 4, rightPadding = 4, leftMargin = 8, rightMargin = 0, topMargin = 0),
                ViewConfig(width = 0, height = ViewGroup.LayoutParams.WRAP_CONTENT, style = R.style.buttonNegative, leftPadding = 4, rightPadding = 4, leftMargin = 0, rightMargin = 8, topMargin = 0)
        );

        companion object {
            @JvmStatic
            fun lookup(value: Int): ButtonLayoutConfig {
                // Any value that matches neither orientation, such as 5, falls back to Vertical.
                return ButtonLayoutConfig.values().find { e -> e.orientation == value } ?: Vertical
            }
        }
    }

    protected fun dp(value: Int): Int {
        return when {
            value > 0 -> px(value)
            else -> 0
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.dialog_simple
    }

    override fun onAfterCreateView(itemView: android.view.View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Missing keys read as empty strings, and an empty string makes its view's visibility
        // condition false.
        val title: String = safeArguments.getString("title", "")
        val message: String = safeArguments.getString("message", "")
        val positive: String = safeArguments.getString("positive", "")
        val negative: String = safeArguments.getString("negative", "")

        // Each style is applied by wrapping the context with it as a theme, with no attribute set
        // and defStyleAttr 0.
        val positiveBtn = android.widget.Button(ContextThemeWrapper(safeContext, config.positive.style), null, 0)
        val negativeBtn = android.widget.Button(ContextThemeWrapper(safeContext, config.negative.style), null, 0)

        positiveBtn.setText(positive)
        positiveBtn.setVisibility(ViewUtil.getVisible(conditions = *booleanArrayOf(positive.length > 0)))

        txtTitle.setText(title)
        txtTitle.setVisibility(ViewUtil.getVisible(conditions = *booleanArrayOf(title.length > 0)))

        txtMessage.setText(message)
        txtMessage.setVisibility(ViewUtil.getVisible(conditions = *booleanArrayOf(message.length > 0)))

        negativeBtn.setText(negative)
        negativeBtn.setVisibility(ViewUtil.getVisible(conditions = *booleanArrayOf(negative.length > 0)))

        layoutButton.setOrientation(config.orientation)
        var list = arrayListOf<ButtonItem>(ButtonItem(positiveBtn, config.positive, { -> positiveCallback();
            dismiss()
        }), ButtonItem(negativeBtn, config.negative, { -> negativeCallback();
            dismiss()
        }))
        // Reversing puts the negative button first in Horizontal. Its end margin of 8 and the
        // positive button's start margin of 8 both sit between the two buttons.
        if (config == ButtonLayoutConfig.Horizontal) {
            list.reverse()
        }
        list.forEach({ item ->
            val btn = item.btn
            val viewConfig = item.config
            val onClickCallback = item.onClickCallback
            // The button must be added first. Its layoutParams is null until addView assigns the
            // LinearLayout's default params, and the cast below relies on those params.
            layoutButton.addView(btn)
            btn.gravity = Gravity.CENTER
            val params = btn.layoutParams as LinearLayout.LayoutParams
            params.width = viewConfig.width
            params.height = viewConfig.height
            if (viewConfig.weight > 0) {
                params.weight = viewConfig.weight
            }
            // Only left and right padding are replaced. Top and bottom keep the values from the
            // button's style.
            btn.setPadding(dp(viewConfig.leftPadding), btn.getPaddingTop(), dp(viewConfig.rightPadding), btn.getPaddingBottom())
            params.setMarginStart(dp(viewConfig.leftMargin))
            params.topMargin = dp(viewConfig.topMargin)
            params.setMarginEnd(dp(viewConfig.rightMargin))
            params.gravity = Gravity.CENTER_HORIZONTAL

            btn.setOnClickListener(View.OnClickListener { onClickCallback() })
        })
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: android.app.Dialog) {
        super.onAfterCreateDialog(savedInstanceState, dialog)
        dialog.setCanceledOnTouchOutside(cancelEnabled)
        dialog.setCancelable(cancelEnabled)
        // Back key is consumed; it closes the dialog only when cancelling is enabled
        dialog.setOnKeyListener(Dialog.OnKeyListener { _, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                // Other keys, and the key-down of Back, return false and are left to the dialog's
                // default handling.
                if (cancelEnabled) {
                    dismiss()
                }
                true
            } else {
                false
            }
        })
    }

    /**
     * Pairs a built button with its ViewConfig and click action, so the add loop treats both
     * buttons alike.
     */
    protected class ButtonItem(val btn: Button, val config: ViewConfig, val onClickCallback: () -> Unit)

    companion object {
        /**
         * Writes exactly the keys that the getters and onAfterCreateView read. The default
         * buttonOrientation of 1 gives Vertical.
         */
        @JvmStatic
        fun show(parent: DialogParent, title: String = "", message: String = "", positiveButton: String = "", negativeButton: String = "", cancelEnabled: Boolean = true, buttonOrientation: Int = 1): SimpleDialog {

            val dialog = SimpleDialog()

            val b = Bundle()

            b.putString("title", title)
            b.putString("message", message)
            b.putString("positive", positiveButton)
            b.putString("negative", negativeButton)
            b.putBoolean("cancel_enabled", cancelEnabled)
            b.putInt("orientation", buttonOrientation)

            AbstractDialog.show(dialog, parent)

            dialog.setArguments(b)

            return dialog
        }
    }
}
