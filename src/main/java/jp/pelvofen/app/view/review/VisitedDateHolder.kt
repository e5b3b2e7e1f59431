/*
 * Binds the visited-date row of the review form. It shows the stored ISO date with year, month and
 * day characters, opens a date picker on tap, and shows errors sent back through
 * ThrowVerificationResult.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.salon.SalonReviewFragment
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NbDatePickerDialog
import jp.pelvofen.databinding.RowPostReviewVisitedBinding

class VisitedDateHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<VisitedDate, RowPostReviewVisitedBinding, SalonReviewFragment>(RowPostReviewVisitedBinding.inflate(inflater, viewGroup, false)),
        ThrowVerificationResult.Receivable {
    companion object : HolderFactory<VisitedDateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = VisitedDateHolder(viewGroup, inflater)
    }

    init {
        // Unregistering before registering keeps repeated binds from adding this holder twice. The
        // text is left unchanged while no date has been entered.
        register(binding.txtVisited) { it.verification.throwVerificationResult.unregister(this@VisitedDateHolder); it.verification.throwVerificationResult.register(this@VisitedDateHolder); view.text = Dates.format("yyyy年M月d日", Dates.parseIsoDate(it.verification.input ?: return@register)) }
    }

    override fun receive(error: ResponseError?) {
        // Hiding the message first means a null result clears any earlier error.
        binding.txtErrorMessage.gone()
        if (error == null) return
        binding.txtErrorMessage.visible()
        binding.txtErrorMessage.text = error.message
    }

    override fun onHolderClick(model: VisitedDate) {
        // No picker opens while the input is null. The chosen date is stored as a zero-padded,
        // dash-separated string, and notifyItemChanged rebinds the row to show it.
        NbDatePickerDialog.instance(context, { _, year, monthOfYear, dayOfMonth -> model.verification.enter(String.format("%d-%02d-%02d", year, monthOfYear, dayOfMonth)); notifyItemChanged(model) }, DateModel(model.verification.input ?: return, "yyyy-MM-dd")).show()
    }
}
