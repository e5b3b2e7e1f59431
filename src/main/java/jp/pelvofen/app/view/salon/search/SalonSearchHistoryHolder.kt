/*
 * Salon-specific version of a search-history row. Layout and binding come from
 * SearchConditionsHistoryHolder, and this class only changes what a tap does: it logs a salon
 * analytics event and runs a new search in the fragment.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory

class SalonSearchHistoryHolder(parent: ViewGroup, inflater: LayoutInflater): SearchConditionsHistoryHolder<SalonSearchFragment>(parent, inflater) {

    companion object : HolderFactory<SalonSearchHistoryHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchHistoryHolder {
            return SalonSearchHistoryHolder(viewGroup, inflater)
        }
    }

    override fun onHolderClick(model: SearchConditionsHistory) {
        FirebaseManager.Event.send(FirebaseManager.Event.ActionTapSearchSalonTopHistory)
        // Only model.query is carried over; it is wrapped in a new SalonSearchConditions that is
        // passed to the fragment's onSearch.
        parent.onSearch(SalonSearchConditions(model.query))
    }
}
