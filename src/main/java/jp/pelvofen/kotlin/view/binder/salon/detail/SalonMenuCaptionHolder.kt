/*
 * Binds a salon detail row that shows a SalonMenuCaption's message in one text view. Its companion
 * HolderFactory builds it by inflating the caption layout into the given parent without attaching
 * it.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.SalonMenuCaption
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SalonMenuCaptionHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SalonDetailHolder<SalonMenuCaption>(inflater.inflate(R.layout.row_salon_detail_menu_caption, viewGroup, false)) {

    companion object : HolderFactory<SalonMenuCaptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = SalonMenuCaptionHolder(viewGroup, inflater)
    }

    init {
        put(R.id.txt_message) { view.text = it.message }
    }
}
