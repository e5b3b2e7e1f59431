/*
 * Shows a dialog with an optional title, one tappable text row per choice, and a cancel button.
 * show() packs the choices and labels into the arguments Bundle and displays the dialog through
 * NBDialog.show. onAfterCreateView reads that Bundle back to build the rows, and each row reports
 * its index and text to onSelectedListener. Tapping a row doesn't dismiss the dialog, so the
 * listener must do that if needed. onAfterCreateDialog sets whether a tap outside cancels.
 */
package jp.pelvofen.app.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.DialogChooseActionBinding

class ChooseActionDialog : NBDialog<DialogChooseActionBinding>() {

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_CHOICES = "choices"
        private const val EXTRA_CANCEL = "button_cancel"
        private const val EXTRA_CANCEL_ENABLED = "cancel_enabled"

        /**
         * Note that cancelEnabled defaults to false here but to true in show().
         */
        @JvmStatic
        fun arguments(choices: ArrayList<String>,
                              title: String = "",
                              cancelButton: String = "",
                              cancelEnabled: Boolean = false): Bundle {
            return Bundle().apply {
                putStringArrayList(EXTRA_CHOICES, choices)
                putString(EXTRA_TITLE, title)
                putString(EXTRA_CANCEL, cancelButton)
                putBoolean(EXTRA_CANCEL_ENABLED, cancelEnabled)
            }
        }

        @JvmStatic
        fun show(
                choices: ArrayList<String>,
                title: String = "",
                cancelButton: String = "",
                cancelEnabled: Boolean = true,
                parent: DialogParent
        ): ChooseActionDialog {
            val dialog = ChooseActionDialog()
            dialog.arguments = arguments(choices, title, cancelButton, cancelEnabled)
            NBDialog.show(dialog, parent)
            return dialog
        }
    }

    /**
     * Does nothing by default. It is held only in this field, not in the arguments Bundle.
     */
    var onSelectedListener: (( index: Int, choice: String ) -> Unit) = {_, _ -> }
    /**
     * A distinct JVM name avoids a clash with the setter generated for the onSelectedListener
     * property, which has the same signature.
     */
    @JvmName("assignOnSelectedListener")
    fun setOnSelectedListener(value: (( index: Int, choice: String ) -> Unit)) { onSelectedListener = value }

    override fun generateViewBinding(inflater: LayoutInflater): DialogChooseActionBinding {
        return DialogChooseActionBinding.inflate(inflater, null, false)
    }

    /**
     * The view's visibility comes from ViewUtil.getVisible, based on whether the value is
     * non-empty.
     */
    private fun setTextViewValue(value: String, view: TextView) {
        view.text = value
        view.visibility = ViewUtil.getVisible(value.isNotEmpty())
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        // Missing keys fall back to an empty string.
        setTextViewValue(safeArguments.getString(EXTRA_TITLE) ?: "", binding.txtTitle)
        setTextViewValue(safeArguments.getString(EXTRA_CANCEL) ?: "", binding.btnCancel)

        // Emptying the container first keeps rows from piling up if the view is built again.
        binding.container.removeAllViews()

        val dialog = this@ChooseActionDialog

        // Cancel only dismisses and never calls onSelectedListener.
        binding.btnCancel.setOnClickListener { dialog.dismiss() }

        val padding = px(12)

        // If there is no choices list, no rows are added.
        safeArguments.getStringArrayList(EXTRA_CHOICES)?.let { choices ->
            for((i, c) in choices.withIndex()) {
                binding.container.addView(
                        TextView(safeContext).also {
                            it.layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            it.text = c
                            it.textSize = 16f
                            it.setTextColor(ViewUtil.getColor(R.color.txt_grayMoreDark))
                            it.setPadding(padding, padding, padding, padding)
                            // Each row captures its own index and text, so the listener receives
                            // the position in the original choices list.
                            it.setOnClickListener { dialog.onSelectedListener(i, c) }
                        }
                )
            }
        }
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
        super.onAfterCreateDialog(savedInstanceState, dialog)

        // A missing key reads as false, so outside taps then don't cancel.
        dialog.setCanceledOnTouchOutside(safeArguments.getBoolean(EXTRA_CANCEL_ENABLED))
    }

    override val widthRate: Float get() {
        return 0.9f
    }
}
