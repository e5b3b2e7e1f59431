/*
 * Salon search-history section header that reuses the shared section holder and only decides which
 * stored history its clear action erases.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.SearchHistoryHelper
import jp.pelvofen.app.view.common.HolderFactory

class SalonSearchHistorySectionHolder(viewGroup: ViewGroup?, inflater: LayoutInflater): SearchHistorySectionHolder(viewGroup, inflater) {

    companion object : HolderFactory<SalonSearchHistorySectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchHistorySectionHolder {
            return SalonSearchHistorySectionHolder(viewGroup, inflater)
        }
    }

    /**
     * Routes clearing to the helper's salon-specific method and returns whatever that method
     * returns.
     */
    override fun clear(helper: SearchHistoryHelper) = helper.clearSalon()
}
