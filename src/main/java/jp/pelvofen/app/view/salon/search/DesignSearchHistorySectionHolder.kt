/*
 * The design-search variant of the search-history section holder: clearing sends the design
 * history-clear event and then empties design history through the helper, and the companion object
 * serves as its HolderFactory.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.SearchHistoryHelper
import jp.pelvofen.app.view.common.HolderFactory

class DesignSearchHistorySectionHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) :
    SearchHistorySectionHolder(viewGroup, inflater) {

    /**
     * The event is sent before the helper call, so it is recorded even if clearing throws.
     */
    override fun clear(helper: SearchHistoryHelper) {
        FirebaseManager.Event.DesignSearchConditionsHistoryClear.send()
        helper.clearDesign()
    }

    companion object : HolderFactory<DesignSearchHistorySectionHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): DesignSearchHistorySectionHolder {
            return DesignSearchHistorySectionHolder(viewGroup, inflater)
        }
    }
}
