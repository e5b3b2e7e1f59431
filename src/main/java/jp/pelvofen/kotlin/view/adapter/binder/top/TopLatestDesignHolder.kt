/*
 * Shows the latest design timeline on the top screen. It builds nine item views when created and
 * adds a divider at the ninth view before each TopLatestTimeline is bound.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.DividerDelegate
import jp.pelvofen.kotlin.view.DividerEntity
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * 最新の作例を表示するホルダー
 */
class TopLatestDesignHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : TopDesignCollectedHolder<TopLatestTimeline>(viewGroup, inflater),
        DividerDelegate by DividerEntity() {

    init {
        initViews(9, inflater)
    }

    override fun notifyItemChanged(model: TopLatestTimeline) {
        // The divider goes on img_number9, which uses the same number as the 9 passed to
        // initViews, and it is added before the base bind runs.
        addDivider(itemView, R.id.img_number9)

        super.notifyItemChanged(model)
    }

    companion object : HolderFactory<TopLatestDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopLatestDesignHolder = TopLatestDesignHolder(viewGroup, inflater)
    }
}
