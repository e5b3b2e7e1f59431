/*
 * Search-history section row for salon searches: its clear action empties only the salon history
 * through the helper. The companion factory creates instances for the adapter.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.kotlin.util.SearchHistoryHelper
import jp.pelvofen.kotlin.view.adapter.HolderFactory

/**
 * viewGroup may be null and is passed on as the inflation parent.
 */
class SalonSearchHistorySectionHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) : SearchHistorySectionHolder(viewGroup, inflater) {
    override fun clear(helper: SearchHistoryHelper) {
        helper.clearSalon()
    }

    companion object : HolderFactory<SalonSearchHistorySectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchHistorySectionHolder {
            return SalonSearchHistorySectionHolder(viewGroup, inflater)
        }
    }
}
