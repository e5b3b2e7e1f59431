/*
 * Wraps an InfiniteTabHolder and gives it a lambda that reads this holder's adapterPosition when
 * called, so a click uses the row's current position.
 */
package jp.pelvofen.kotlin.view

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.PagerItem

class InfiniteTabRecyclerHolder(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractRecyclerItemHolder<PagerItem, InfiniteTabLayout>(InfiniteTabHolder(parent, inflater)) {

    init {
        (holder as InfiniteTabHolder).adapterPosition = {
            adapterPosition
        }
    }
}
