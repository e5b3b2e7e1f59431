/*
 * Lets a sticky header find the header position for any item, bind that header's holder and reach
 * the parent view.
 */
package jp.pelvofen.kotlin.view.adapter

import android.view.ViewGroup
import jp.pelvofen.kotlin.view.binder.AbstractHolder

interface StickyHeaderInterface {
    fun getHeaderPositionForItem(itemPosition: Int): Int
    fun bindHeaderHolder(itemPosition: Int): AbstractHolder<*, *>
    fun getParentView(): ViewGroup
    fun isHeader(itemPosition: Int): Boolean
}
