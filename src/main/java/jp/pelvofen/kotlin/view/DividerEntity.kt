/*
 * Implements DividerDelegate by inflating row_divider into a RelativeLayout parent. The divider is
 * placed below belowId, with a height of AppUtils.px(20).
 */
package jp.pelvofen.kotlin.view

import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.AppUtils

class DividerEntity : DividerDelegate {
    override var dividerView: View? = null

    override fun addDivider(parentView: View, belowId: Int) {
        // Returns early when a view with id divider already exists in the parent or its
        // descendants.
        if (parentView.findViewById<View>(R.id.divider) != null) {
            return
        }
        // Other parent types are left unchanged, and dividerView is not set.
        if (parentView is RelativeLayout) {
            val inflater = LayoutInflater.from(parentView.context)
            val divider = inflater.inflate(R.layout.row_divider, null)
            dividerView = divider
            val layoutParams = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.px(20))
            layoutParams.addRule(RelativeLayout.BELOW, belowId)
            parentView.addView(divider, layoutParams)
        }
    }
}
