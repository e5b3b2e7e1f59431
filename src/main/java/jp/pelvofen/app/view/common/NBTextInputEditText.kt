/*
 * Extends the Material text field so that each selection or cursor change goes to an optional
 * listener after the base class handles it. The listener can be built from a lambda with
 * ChangeCursorListenerEntity.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.R
import com.google.android.material.textfield.TextInputEditText

class NBTextInputEditText : TextInputEditText {

    var onCursorListener: ChangeCursorListener ?= null

    constructor(context: Context) : this(context, null)
    /**
     * The two-argument constructor falls back to Material's editTextStyle attribute as the default
     * style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, R.attr.editTextStyle)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        // With no listener set, changes are ignored; start equals end when only the cursor moved.
        onCursorListener?.onChange(selStart, selEnd)
    }

    interface ChangeCursorListener {
        fun onChange(start: Int, end: Int)
    }

    class ChangeCursorListenerEntity(private val callback: ((start:Int, end: Int) -> Unit)) : ChangeCursorListener {
        override fun onChange(start: Int, end: Int) {
            callback.invoke(start, end)
        }
    }
}
