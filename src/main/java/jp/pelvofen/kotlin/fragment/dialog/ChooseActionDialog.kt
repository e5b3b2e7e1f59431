/*
 * Shows a list of up to five text choices with an optional title and cancel button, and reports
 * the tapped choice through a callback. The companion's arguments packs the choices, title, cancel
 * label and outside-touch flag into a Bundle. Its show attaches that Bundle to a new instance
 * before handing it to AbstractDialog.show. When the view is built, onAfterCreateView reads the
 * Bundle back to fill the title, the cancel button and one row per choice, and onAfterCreateDialog
 * then applies the outside-touch flag to the Dialog.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

open class ChooseActionDialog : AbstractDialog() {

    companion object {
        const val MAX_SIZE = 5

        private const val EXTRA_TITLE = "title"
        private const val EXTRA_CANCEL = "button_cancel"
        private const val EXTRA_CHOICES = "choices"
        private const val EXTRA_CANCEL_ENABLED = "cancel_enabled"

        @JvmStatic
        fun arguments(choices: ArrayList<String>,
                      title: String = "",
                      cancelButton: String = "",
                      cancelEnabled: Boolean = false): Bundle {
            val bundle = Bundle()

            // A list of six or more choices is rejected with an AssertionError before anything is
            // stored, while exactly five is accepted.
            if (choices.size > ChooseActionDialog.MAX_SIZE)
                throw AssertionError("illegal operation.(max: ${ChooseActionDialog.MAX_SIZE})")

            bundle.putStringArrayList(EXTRA_CHOICES, choices)
            bundle.putString(EXTRA_TITLE, title)
            bundle.putString(EXTRA_CANCEL, cancelButton)
            bundle.putBoolean(EXTRA_CANCEL_ENABLED, cancelEnabled)

            return bundle
        }

        /**
         * Unlike arguments, this defaults cancelEnabled to true, so a dialog made here closes on
         * an outside touch unless the caller passes false.
         */
        @JvmStatic
        fun show(choices: ArrayList<String>,
                 title: String = "",
                 cancelButton: String = "",
                 cancelEnabled: Boolean = true,
                 parent: DialogParent): ChooseActionDialog {

            val dialog = ChooseActionDialog()
            dialog.arguments = arguments(
                    choices = choices,
                    title = title,
                    cancelButton = cancelButton,
                    cancelEnabled = cancelEnabled
            )

            AbstractDialog.show(dialog, parent)
            return dialog
        }
    }

    ////////////////////////////////////////////////////////////////////////////

    private val layoutResourceId: Int = R.layout.dialog_choose_action
    override fun getLayoutResourceId(): Int {
        return layoutResourceId
    }

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @ById(R.id.btn_cancel)
    lateinit var btnCancel: Button

    @ById(R.id.container)
    lateinit var viewContainer: LinearLayout

    /**
     * 選択ボタンイベント
     */
    var onSelectedListener: (Int, String) -> Unit = { num: Int, str: String -> }

    @NBClick(R.id.btn_cancel)
    fun onClickCancel(v: View) {
        // Cancelling only dismisses the dialog, and onSelectedListener is not called.
        this.dismiss()
    }

    override fun getWidthRate(): Float {
        return 0.9f
    }

    /**
     * An empty value hides the view, so passing "" for the title or cancel label removes that
     * element from the dialog.
     */
    private fun setTextViewValue(value: String, view: TextView) {
        view.text = value
        view.visibility = ViewUtil.getVisible(value.isNotEmpty())
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTextViewValue(safeArguments.getString(EXTRA_TITLE, ""), txtTitle)
        setTextViewValue(safeArguments.getString(EXTRA_CANCEL, ""), btnCancel)

        // Clears the container so that it holds only the rows built below from the stored choices.
        viewContainer.removeAllViews()

        // Computed once and applied to all four sides of every row.
        val padding: Int = px(12)

        safeArguments.getStringArrayList(EXTRA_CHOICES)?.let {

            // The index i is the choice's position in the stored list, so tapping the third choice
            // reports 2 together with its text.
            it.forEachIndexed { i: Int, v: String ->

                TextView(safeContext).apply {

                    layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT)
                    text = v
                    textSize = 16f
                    setTextColor(ViewUtil.getColor(R.color.txt_grayMoreDark))

                    setPadding(padding, padding, padding, padding)

                    // The listener property is read at tap time, so assigning onSelectedListener
                    // after show still takes effect, and tapping a row does not dismiss the
                    // dialog.
                    setOnClickListener {
                        onSelectedListener(i, v)
                    }
                    viewContainer.addView(this)
                }
            }
        }
    }

    override fun onAfterCreateDialog(savedInstanceState: Bundle?, dialog: Dialog) {
        super.onAfterCreateDialog(savedInstanceState, dialog)

        // getBoolean returns false when the key is absent, so the dialog then stays open on an
        // outside touch.
        dialog.setCanceledOnTouchOutside(safeArguments.getBoolean(EXTRA_CANCEL_ENABLED))
    }
}
