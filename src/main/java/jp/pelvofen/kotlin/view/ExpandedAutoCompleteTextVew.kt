package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatAutoCompleteTextView

import jp.pelvofen.kotlin.util.AppUtils

class ExpandedAutoCompleteTextVew @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    var onSelectionChangeListener: (selStart: Int, selEnd: Int) -> Unit = {_, _ -> }

    init {
        // Limits the suggestion list to a quarter of the window height, e.g. 2000 px gives 500 px.
        dropDownHeight = AppUtils.windowHeight / 4
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // Runs after super; the default listener does nothing.
        // The parent constructor may call this before the listener field is assigned.
        (onSelectionChangeListener as ((Int, Int) -> Unit)?)?.invoke(selStart, selEnd)
    }

}
