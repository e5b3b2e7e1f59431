/*
 * Design variant of the search history section holder: its companion builds it for the adapter,
 * and clear hands off to the helper's clearDesign.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.util.SearchHistoryHelper
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class DesignSearchHistorySectionHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) : SearchHistorySectionHolder(viewGroup, inflater) {

    companion object : HolderFactory<DesignSearchHistorySectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignSearchHistorySectionHolder(viewGroup, inflater)
    }

    override fun clear(helper: SearchHistoryHelper) = helper.clearDesign()
}
