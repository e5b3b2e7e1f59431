package jp.pelvofen.app.view.common

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * EditText that reports every cursor or selection move to its ChangeCursorListener.
 */
class MyEditTextView : AppCompatEditText {
  private var changeCursorListener: ChangeCursorListener? = null

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  fun setChangeCursorListener(listener: ChangeCursorListener?) {
    changeCursorListener = listener
  }

  override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    super.onSelectionChanged(selStart, selEnd)
    // Also runs from the super constructor, before the listener field exists, hence the safe call.
    changeCursorListener?.update(selStart, selEnd)
  }

  interface ChangeCursorListener {
    fun update(start: Int, end: Int)
  }
}
