/*
 * Reuses the search-history row inside the place selection dialog, differing only in what a tap
 * does.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.salon.search.SearchConditionsHistoryHolder

class SalonSearchHistoryHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : SearchConditionsHistoryHolder<PlaceSelectionDialog>(viewGroup, inflater) {
    /**
     * The dialog receives the chosen history first and is then dismissed; the holder keeps nothing
     * of the selection itself.
     */
    override fun onHolderClick(model: SearchConditionsHistory) {
        parent.onClickHistory(model)
        parent.dismiss()
    }

    companion object : HolderFactory<SalonSearchHistoryHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonSearchHistoryHolder {
            return SalonSearchHistoryHolder(viewGroup, inflater)
        }
    }
}
