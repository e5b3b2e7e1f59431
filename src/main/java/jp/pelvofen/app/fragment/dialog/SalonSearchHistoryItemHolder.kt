/*
 * Extends SearchConditionsHistoryHolder and changes only what a tap does. The tapped history entry
 * goes to the parent SalonSearchKeywordDialog through onClickHistory, and then that dialog is
 * dismissed. The companion object serves as the factory that builds these holders for the list.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.salon.search.SearchConditionsHistoryHolder

class SalonSearchHistoryItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SearchConditionsHistoryHolder<SalonSearchKeywordDialog>(viewGroup, inflater) {

    override fun onHolderClick(model: SearchConditionsHistory) {
        parent.onClickHistory.invoke(model)
        parent.dismiss()
    }

    companion object : HolderFactory<SalonSearchHistoryItemHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonSearchHistoryItemHolder {
            return SalonSearchHistoryItemHolder(viewGroup, inflater)
        }
    }

}
