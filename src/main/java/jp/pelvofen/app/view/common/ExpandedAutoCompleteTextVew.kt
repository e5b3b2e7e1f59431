/*
 * Auto-complete text field whose suggestion dropdown is a quarter of the window height. It reports
 * every selection change to a replaceable listener after the superclass has handled that change.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import jp.pelvofen.app.util.AppUtils

class ExpandedAutoCompleteTextVew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.autoCompleteTextViewStyle
): AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    /**
     * Defaults to a no-op until a caller assigns a listener.
     */
    var onSelectionChangeListener: (selStart: Int, selEnd: Int) -> Unit = { _, _ -> }

    init {
        // Integer division, so a windowHeight of 1602 gives a dropDownHeight of 400.
        dropDownHeight = AppUtils.windowHeight/4;
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        onSelectionChangeListener(selStart, selEnd)
    }
}
