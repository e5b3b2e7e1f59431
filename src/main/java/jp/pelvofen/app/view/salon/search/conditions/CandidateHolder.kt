/*
 * Shows one search-completion candidate by its label in the PlaceSelectionDialog. Tapping it
 * reports that candidate to the dialog and then closes the dialog.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesSalonsSearchCompletionCandidateRecord
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowCandidateBinding

class CandidateHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesSalonsSearchCompletionCandidateRecord, RowCandidateBinding, PlaceSelectionDialog>(
        RowCandidateBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        register(binding.txtCandidate) {
            view.text = it.label
        }
    }

    /**
     * Calls onClickCandidate with the tapped record first and only then calls dismiss, so the
     * dialog's handler receives the selection before the close is requested.
     */
    override fun onHolderClick(model: ServicesSalonsSearchCompletionCandidateRecord) {
        parent.onClickCandidate(model)
        parent.dismiss()
    }

    companion object : HolderFactory<CandidateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CandidateHolder {
            return CandidateHolder(viewGroup, inflater)
        }
    }
}
