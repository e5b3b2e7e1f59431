/*
 * Passes spinner selections on to subclasses only after the user has touched the drop-down.
 * getDropDownView attaches a touch listener that raises a flag on ACTION_DOWN, and onItemSelected
 * consumes that flag. For this to work, the adapter must also be the spinner's item-selected
 * listener.
 */
package jp.pelvofen.kotlin.view.adapter

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

open class AbstractSpinnerAdapter<Item>(ctx: Context, resId: Int, list: List<Item>) :
    ArrayAdapter<Item>(ctx, resId, list), AdapterView.OnItemSelectedListener {

    private var userAction = false

    protected open fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getDropDownView(position, convertView, parent)
    }

    protected open fun onItemSelected(position: Int) {
        // DO NOTHING
    }

    final override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return onCreateDropDownView(position, convertView, parent).apply {
            setOnTouchListener { _, event ->
                when(event.action) {
                    MotionEvent.ACTION_DOWN -> userAction = true
                }
                // Returning false lets the touch pass on, so the drop-down still handles the
                // selection.
                false
            }
        }
    }

    final override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        when {
            // Selections that arrive without a touch, such as setSelection or the first layout,
            // are ignored while the flag is false.
            userAction -> {
                userAction = false
                onItemSelected(position)
            }
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // DO NOTHING
    }
}
