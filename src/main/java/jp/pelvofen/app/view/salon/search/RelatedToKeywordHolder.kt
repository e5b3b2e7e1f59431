/*
 * Shows one related-keyword suggestion as a text row. On a tap, it rewrites the parent fragment's
 * shared search conditions from the item and fetches. If the fetch succeeds, it clears the related
 * keywords, logs the suggestion and refreshes the enclosing result fragment's salon timeline.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultFragment
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultTimelineFragment
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowRelatedKeywordBinding

class RelatedToKeywordHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<RelatedToKeywordItem, RowRelatedKeywordBinding, SalonSearchResultTimelineFragment>(RowRelatedKeywordBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtTitle) {
            view.text = it.label
        }
    }

    override fun onHolderClick(model: RelatedToKeywordItem) {
        // The conditions are overwritten before the fetch, so the fetch runs with the suggestion's
        // area, salon or keyword instead of the previous ones.
        model.set(parent.searchModel.conditions)
        parent.searchModel.conditions.fetch(null,
                object: AbstractCallback(this){
            override fun success() {
                // The list is cleared only on success. A failed fetch leaves the current
                // suggestions in place.
                parent.searchModel.conditions.relatedKeywords.clear()
                model.sendFirebaseEvent()
                (parent.parent as SalonSearchResultFragment).refreshSalonTimeline()
            }
        })
    }

    companion object: HolderFactory<RelatedToKeywordHolder> {
        override fun generate(viewGroup: ViewGroup,
                              inflater: LayoutInflater
        ): RelatedToKeywordHolder {
            return RelatedToKeywordHolder(viewGroup, inflater)
        }
    }
}
