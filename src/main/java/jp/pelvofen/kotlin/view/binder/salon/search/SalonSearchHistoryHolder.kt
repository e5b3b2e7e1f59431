/*
 * A search history row for salon search: tapping it rebuilds SalonSearchConditions from the stored
 * query URI and passes them to the owning SalonSearchFragment's onSearch. Layout and binding come
 * from SearchConditionsHistoryHolder, and this class supplies only the click action and a factory.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.model.SalonSearchConditions
import jp.pelvofen.kotlin.model.SearchConditionsHistory
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.SearchConditionsHistoryHolder

class SalonSearchHistoryHolder(parent: ViewGroup, inflater: LayoutInflater)
    : SearchConditionsHistoryHolder<SalonSearchFragment>(parent, inflater) {

    override fun onHolderClick(model: SearchConditionsHistory) {
        // The query string is parsed with fromUri, so it must be in that URI form.
        parent.onSearch(SalonSearchConditions.fromUri(model.query))
    }

    companion object : HolderFactory<SalonSearchHistoryHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonSearchHistoryHolder(viewGroup, inflater)
    }
}
