/*
 * Binds a design-detail price row: a fixed category label and the price amount formatted as yen
 * with digit grouping.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class DesignDetailPriceHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<DesignDetailPrice, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_design_detail_price, viewGroup, false)) {
    init {
        put<TextView>(R.id.txt_tag_category) {
            view.text = "施術価格"
        }
        // The %,d format groups digits by the default locale, so a value of 12345 shows as ¥12,345
        // in locales using commas.
        put<TextView>(R.id.txt_price) { value ->
            view.text = String.format("¥%,d", value.value)
        }
    }

    companion object : HolderFactory<DesignDetailPriceHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignDetailPriceHolder(viewGroup, inflater)
    }
}
