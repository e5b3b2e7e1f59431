/*
 * Shows a plain String model in the count row's txt_count TextView, assigning it unchanged, with
 * the companion HolderFactory used to construct the holder.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class CountHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        SalonDetailHolder<String>(inflater.inflate(R.layout.row_salon_detail_count, viewGroup, false)) {

    companion object : HolderFactory<CountHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CountHolder {
            return CountHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_count ) { text -> view.text = text }
    }
}
