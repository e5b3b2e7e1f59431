/*
 * Wraps an InfiniteTabHolder for RecyclerView and hands it a lambda that reads this holder's
 * current adapterPosition.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup

class InfiniteTabRecyclerHolder(parent: ViewGroup, inflater: LayoutInflater) :
    AbstractRecyclerItemHolder<PagerItem, InfiniteTabLayout>(InfiniteTabHolder(parent, inflater)) {
    init {
        (holder as InfiniteTabHolder).adapterPosition = { adapterPosition }
    }
}
