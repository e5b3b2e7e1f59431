/*
 * Binds a salon row that shows an EmptyMessage's text. It extends AbstractHolder directly with
 * SalonFragment as the parent type, and its companion HolderFactory inflates the empty-row layout
 * into the given parent without attaching it.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.salon.detail.EmptyMessage
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SalonEmptyMessageHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<EmptyMessage, SalonFragment>(inflater.inflate(R.layout.row_salon_detail_empty, viewGroup, false)) {

    companion object : HolderFactory<SalonEmptyMessageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = SalonEmptyMessageHolder(viewGroup, inflater)
    }

    init {
        put(R.id.txt_message) { view.text = it.message }
    }
}
