/*
 * Spinner adapter that forwards a selection to onItemSelected(position) only when it follows a
 * touch on a drop-down row, so selections made from code are not reported as user choices.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.annotation.LayoutRes

open class AbstractSpinnerAdapter<Item>(
    ctx: Context,
    @LayoutRes protected val layoutId: Int,
    val list: List<Item>
) : ArrayAdapter<Item>(ctx, layoutId, list), AdapterView.OnItemSelectedListener {

    protected val inflater: LayoutInflater by lazy {
        LayoutInflater.from(ctx)
    }

    /**
     * Set by a touch on a drop-down row and cleared when the next selection is forwarded.
     */
    private var userAction = false

    protected open fun onItemSelected(position: Int) {
    }

    final override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Each touch allows exactly one forwarded selection.
        if (userAction) {
            userAction = false
            onItemSelected(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    protected open fun onCreateDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        return super.getDropDownView(position, convertView, parent)
    }

    final override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dropDownView = onCreateDropDownView(position, convertView, parent)

        // Returning false leaves the touch to the row's normal handling.
        dropDownView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                userAction = true
            }
            false
        }

        return dropDownView
    }

}
