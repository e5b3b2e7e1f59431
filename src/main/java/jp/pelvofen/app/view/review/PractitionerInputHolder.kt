/*
 * Binds the practitioner row of the review form. It shows the matched practitioner's name, or
 * "指定なし" when there is no match. Tapping the row opens a chooser for the form's salon and writes
 * the choice back into the form.
 */
package jp.pelvofen.app.view.review

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.PractitionerChooseDialog
import jp.pelvofen.app.fragment.salon.SalonReviewFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPostReviewPractitionerBinding

class PractitionerInputHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<PractitionerInputItem, RowPostReviewPractitionerBinding, SalonReviewFragment>(
        RowPostReviewPractitionerBinding.inflate(inflater, viewGroup, false)
    ) {

    init {

        register(binding.txtName) { model ->
            view.text = model.displayName ?: "指定なし"
        }
    }

    override fun onHolderClick(model: PractitionerInputItem) {
        // form.salonId and the review activity go to the dialog, and whatever the dialog reports
        // as selected is handed to form.set.
        PractitionerChooseDialog.show(model.form.salonId, parent.reviewActivity)
            .setOnSelected {
                model.form.set(it)
            }
    }

    companion object : HolderFactory<PractitionerInputHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerInputHolder =
            PractitionerInputHolder(viewGroup, inflater)
    }
}
