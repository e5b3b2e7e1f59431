/*
 * Shows the recommended-design timeline as a collected grid row, and adds a divider at each bind
 * before the base class updates the row. The adapter creates it through the companion factory.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.DividerDelegate
import jp.pelvofen.kotlin.view.DividerEntity
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class TopRecommendDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : TopDesignCollectedHolder<TopRecommendedTimeline>(viewGroup, inflater),
        DividerDelegate by DividerEntity() {

    companion object: HolderFactory<TopRecommendDesignHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopRecommendDesignHolder {
            return TopRecommendDesignHolder(viewGroup, inflater)
        }
    }

    init {
        // Sets up nine item slots when the holder is constructed, so they exist before the first
        // notifyItemChanged.
        initViews(9, inflater)
    }

    override fun notifyItemChanged(model: TopRecommendedTimeline) {
        addDivider(itemView, R.id.img_number9)
        super.notifyItemChanged(model)
    }

}
