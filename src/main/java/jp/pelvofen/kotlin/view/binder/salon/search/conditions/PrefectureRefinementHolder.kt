/*
 * Renders a PrefectureRefinement as a title row in the area chooser dialog. The holder shows the
 * model's title and, on tap, calls the model's own onClick, so whatever refinement step follows is
 * set by whoever built the model, not by this holder.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PrefectureRefinementHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<PrefectureRefinement, ChooseAreaDialog>(inflater.inflate(
        R.layout.row_prefecture_refinement, viewGroup, false)) {
    init {
        // Sets the title again on every bind, so a recycled view always shows the current model.
        put<TextView>(R.id.txt_title) { model ->
            view.text = model.title
        }
    }

    override fun onHolderClick(model: PrefectureRefinement) {
        // Runs the callback stored on the model; the holder keeps no state of its own.
        model.onClick()
    }

    companion object : HolderFactory<PrefectureRefinementHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PrefectureRefinementHolder = PrefectureRefinementHolder(viewGroup, inflater)
    }
}
