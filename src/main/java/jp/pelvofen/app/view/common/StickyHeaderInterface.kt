/*
 * Contract a sticky-header decoration uses to find, bind and test header rows and to get the
 * parent view.
 */
package jp.pelvofen.app.view.common

import android.view.ViewGroup

interface StickyHeaderInterface {
    fun getHeaderPositionForItem(itemPosition: Int): Int
    fun bindHeaderHolder(itemPosition: Int): NBHolder<*, *, *>?
    fun isHeader(itemPosition: Int): Boolean
    fun getParentView(): ViewGroup
}
