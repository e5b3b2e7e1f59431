/*
 * Displays a PrefectureRefinement row in the place selection dialog: the registered binder copies
 * the model's title into txtTitle, and a tap runs the model's onClick lambda, so the holder keeps
 * no selection state of its own.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPrefectureRefinementBinding

class PrefectureRefinementHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<PrefectureRefinement, RowPrefectureRefinementBinding, PlaceSelectionDialog>(
    RowPrefectureRefinementBinding.inflate(inflater, viewGroup, false)
) {
    init {
        register(binding.txtTitle) {
            view.text = it.title
        }
    }

    override fun onHolderClick(model: PrefectureRefinement) {
        model.onClick.invoke()
    }

    /**
     * Creates a holder whose row is inflated against the given parent without being attached to
     * it.
     */
    companion object : HolderFactory<PrefectureRefinementHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PrefectureRefinementHolder {
            return PrefectureRefinementHolder(viewGroup, inflater)
        }
    }
}
