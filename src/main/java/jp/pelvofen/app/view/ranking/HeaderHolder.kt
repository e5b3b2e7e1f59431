/*
 * Shows a ranking header row with a left and a right text, each filled from the matching
 * HeaderItem message by a callback registered on its view.
 */
package jp.pelvofen.app.view.ranking

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.ranking.AbstractRankingFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowRankingHeaderBinding

class HeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<HeaderItem, RowRankingHeaderBinding, AbstractRankingFragment<*, *, *>>(
        RowRankingHeaderBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.txtLeft) { binder, item ->
            binder.view.text = item.leftMessage
        }
        register(binding.txtRight) { binder, item ->
            binder.view.text = item.rightMessage
        }
    }

    /**
     * As the HolderFactory, the companion builds holders from a ViewGroup and LayoutInflater.
     */
    companion object : HolderFactory<HeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            HeaderHolder(viewGroup, inflater)
    }
}
