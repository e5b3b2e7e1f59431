/*
 * Shows the form's visited date in a row and lets a tap replace it through a date picker. The
 * picker opens on the stored date and limits selection to now or earlier. On confirm, the picked
 * day is stored in form.visitedDate and the row is asked to redraw.
 */
package jp.pelvofen.kotlin.view.binder.review

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.view.NbDatePickerDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.util.Dates
import java.util.Date

class VisitedDateHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : PostReviewHolder<VisitedDate>(
        inflater.inflate(R.layout.row_post_review_visited, viewGroup, false),
        inflater) {

    companion object : HolderFactory<VisitedDateHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): VisitedDateHolder {
            return VisitedDateHolder(viewGroup, inflater)
        }
    }

    override fun getBelowViewIdForErrorHolder() = R.id.layout_visited

    init {
        put<TextView>(R.id.txt_visited) {
            // Rebuilt from the stored millisecond time and shown as year年month月day日 without zero
            // padding.
            view.text = Dates.format("yyyy年M月d日", Date(it.form.visitedDate.time))
        }
    }

    override fun onHolderClick(model: VisitedDate) {
        val visitedDate = model.form.visitedDate
        val dialog = NbDatePickerDialog.instance(context, { _, year, month, dayOfMonth ->
            model.form.visitedDate = DateModel(Dates.parseIsoDate("$year-$month-$dayOfMonth").time,
                    "yyyy-MM-dd")
            notifyItemChanged(model)
        }, visitedDate)
        // Setting maxDate to the current time keeps future days from being picked.
        dialog.datePicker.maxDate = System.currentTimeMillis()
        dialog.show()
    }
}
