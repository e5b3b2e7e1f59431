/*
 * Binds a search completion candidate to a row that shows its label. Tapping the row passes the
 * candidate to the parent SalonSearchKeywordDialog through onClickCandidate, then closes that
 * dialog. The companion object acts as the factory that builds these holders.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowCandidateItemBinding

class CandidateItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<CandidateItem, RowCandidateItemBinding, SalonSearchKeywordDialog>(
    RowCandidateItemBinding.inflate(inflater, viewGroup, false)
) {
    init {
        register(binding.txtCandidate) { it, item ->
            it.view.text = item.value.label
        }
    }

    override fun onHolderClick(model: CandidateItem) {
        // The callback gets the raw generated record, not the CandidateItem wrapper.
        parent.onClickCandidate.invoke(model.value)
        parent.dismiss()
    }

    companion object : HolderFactory<CandidateItemHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): CandidateItemHolder {
            return CandidateItemHolder(viewGroup, inflater)
        }
    }

}
