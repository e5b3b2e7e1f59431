/*
 * Binds one saved search-history row for the design search screens. On a tap it rebuilds
 * PhotoSearchConditions from the saved query, enables ads on it and asks the owning fragment to
 * show the results. The companion factory builds holders from a parent view and an inflater.
 */
package jp.pelvofen.kotlin.fragment.design.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.model.SearchConditionsHistory
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.SearchConditionsHistoryHolder

class DesignSearchHistoryHolder(parent: ViewGroup, inflater: LayoutInflater)
    : SearchConditionsHistoryHolder<AbstractDesignConditionsFragment>(parent, inflater) {

    override fun onHolderClick(model: SearchConditionsHistory) {
        val conditions = PhotoSearchConditions.fromUri(model.query).enableAds()

        parent.replaceSearchResult(conditions)
    }

    companion object : HolderFactory<DesignSearchHistoryHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchHistoryHolder {
            return DesignSearchHistoryHolder(viewGroup, inflater)
        }
    }
}
