/*
 * Binds a TrendEcItems model to a row containing a nested recycler view. The view shows the
 * model's EcItem entries as a horizontal, snapping list, and each entry is drawn by
 * EcListItemHolder.
 */
package jp.pelvofen.app.view.ranking

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import jp.pelvofen.app.fragment.ranking.EcRankingFragment
import jp.pelvofen.app.util.setJustRightSnapHelper
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.ec.EcItem
import jp.pelvofen.app.view.ec.EcListItemHolder
import jp.pelvofen.databinding.RowArticleEcListWidgetBinding

class TrendEcHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<TrendEcItems, RowArticleEcListWidgetBinding, EcRankingFragment>(
        RowArticleEcListWidgetBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        // The register block builds a new adapter around the bound model, and its generator
        // renders only EcItem entries. The initializer block sets up the view itself: snapping,
        // and a horizontal layout that is not reversed.
        register(binding.recyclerView) { it, model ->
            it.view.adapter = AbstractRecyclerAdapter(
                RecyclerItemHolderGenerator(parent.layoutInflater, parentTraceable).apply {
                    register(EcItem::class.java, EcListItemHolder.Companion)
                },
                model
            )
        }.initializer {
            it.view.setJustRightSnapHelper()
            it.view.layoutManager = AnimationDisabledLinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        }
    }


    /**
     * The companion acts as a HolderFactory, so a generator can create this holder from it, just
     * as EcListItemHolder.Companion is registered above.
     */
    companion object : HolderFactory<TrendEcHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TrendEcHolder {
            return TrendEcHolder(viewGroup, inflater)
        }
    }
}
