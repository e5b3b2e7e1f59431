/*
 * Shows one saved design search in a history list row. On tap it logs an analytics event, rebuilds
 * PhotoSearchConditions from the stored query URI and asks the owning conditions fragment to show
 * results. The companion is the factory used to register this holder.
 */
package jp.pelvofen.app.fragment.design.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.salon.search.SearchConditionsHistoryHolder

/**
 * デザイン検索履歴*/
class DesignSearchHistoryHolder(parent: ViewGroup, inflater: LayoutInflater) : SearchConditionsHistoryHolder<AbstractDesignConditionsFragment>(parent, inflater) {

    override fun onHolderClick(model: SearchConditionsHistory) {
        FirebaseManager.Event.DesignSearchConditionsHistory.send()
        // The conditions are rebuilt with enableAds applied before they are passed on.
        parent.replaceSearchResult(PhotoSearchConditions.fromUri(model.query).enableAds())
    }

    companion object : HolderFactory<DesignSearchHistoryHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignSearchHistoryHolder {
            return DesignSearchHistoryHolder(viewGroup, inflater)
        }
    }
}
