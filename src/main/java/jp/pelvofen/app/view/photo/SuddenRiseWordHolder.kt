/*
 * Shows one trending word as a styled chip. The registered binder sets the word text, and its
 * initializer applies the rounded corner and stroke. A tap sends an analytics event with the word,
 * then opens design search results in the home child fragment. The search is keyed on that word as
 * free text plus the row's photo id, with ads enabled and the timeline filter applied.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.timeline.AbstractPopularWordsTimelineFragment
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.TrendWordItem
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSuddenRiseBinding

class SuddenRiseWordHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<TrendWordItem, RowSuddenRiseBinding, AbstractPopularWordsTimelineFragment<*>>(RowSuddenRiseBinding.inflate(inflater, viewGroup, false)) {

    init {
        // The lambda sets the text for each item, while the initializer block holds the styling
        // kept apart from per-item binding.
        register(binding.txtWord) { view.text = it.item.word }.initializer {
            view.editAppearance {
                editCorner(16, R.color.light)
                editStroke(R.color.secondary_300)
            }
        }
    }

    companion object : HolderFactory<SuddenRiseWordHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SuddenRiseWordHolder {
            return SuddenRiseWordHolder(viewGroup, inflater)
        }
    }

    override fun onHolderClick(model: TrendWordItem) {
        // The parent must be a HomeChildFragment; the cast throws otherwise.
        FirebaseManager.Event.HotTrendWord.send(model.item.word)
        (parent as HomeChildFragment<*, *>).replaceFragment(DesignSearchResultFragment::class.java, DesignSearchTimeline.bundle(PhotoSearchConditions.instance(OrderManager.ListKind.DesignKeyword).apply {
            enableAds()
            // The tapped row's photo id is added alongside the keyword.
            photoIds.add(model.photo.id)
            freeWord = model.item.word
        }, applyTimelineFilter = true))
    }
}
