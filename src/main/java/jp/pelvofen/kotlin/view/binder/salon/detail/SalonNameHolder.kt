/*
 * Binds a salon's header row: the name with its kana reading, the station view, the budget range
 * and the bookmark count. Each put pairs a view id with a block that receives the SalonName item
 * as it.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.SalonName
import jp.pelvofen.kotlin.view.StationView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SalonNameHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : SalonDetailHolder<SalonName>(inflater.inflate(R.layout.row_salon_detail_name, viewGroup, false)) {
    companion object : HolderFactory<SalonNameHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonNameHolder(viewGroup, inflater)
    }

    init {
        // For example, name A and kana B are shown as A(B).
        put<TextView>(R.id.txt_name) { view.text = String.format("%s(%s)", it.salon.name, it.salon.nameKana) }
        put<StationView>(R.id.txt_station) { view.update(it.salon) }
        put<TextView>(R.id.txt_budget) {
            // Visibility depends on whether a budget exists, with View.GONE as the hidden state,
            // so a missing budget takes no space.
            setVisible(View.GONE, it.salon.budget != null)
            // The empty string clears text left over from a previously bound salon when the budget
            // is null.
            view.text = it.salon.budget?.rangeText ?: ""
        }
        put<TextView>(R.id.txt_bookmark_count) { view.text = it.salon.bookmarkCount.toString() }
    }
}
