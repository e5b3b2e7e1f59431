/*
 * Contract for adding a divider below a view id, kept in dividerView.
 */
package jp.pelvofen.kotlin.view

import android.view.View

interface DividerDelegate {
    var dividerView: View?

    fun addDivider(parentView: View, belowId: Int)
}
