/*
 * Renders any PrefectureItem as a single title row in the area chooser. Click behaviour is not
 * decided here: the holder just runs the listener that the item carries, so each implementation,
 * such as PrefectureCity, brings its own action.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.ChooseAreaDialog
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class PrefectureItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<PrefectureItem, ChooseAreaDialog>(inflater.inflate(
        R.layout.row_prefecture_item, viewGroup, false)) {
    init {
        put<TextView>(R.id.txt_title) { model ->
            view.text = model.title
        }
    }

    /**
     * Delegates the tap to the item, so this holder needs no knowledge of the parent dialog.
     */
    override fun onHolderClick(model: PrefectureItem) = model.onClickListener()

    companion object : HolderFactory<PrefectureItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PrefectureItemHolder = PrefectureItemHolder(viewGroup, inflater)
    }
}
