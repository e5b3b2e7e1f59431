/*
 * Shows the price row of a design detail list. The price row has a fixed category label and the
 * model's value formatted as yen. The companion factory builds the holder from a parent and an
 * inflater.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignDetailPriceBinding

class DesignDetailPriceHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<DesignDetailPrice, RowDesignDetailPriceBinding, DesignDetailFragment<*>>(RowDesignDetailPriceBinding.inflate(inflater, viewGroup, false)) {
    init {
        register(binding.txtTagCategory) { target, _ ->
            target.view.text = "施術価格"
        }
        // The %,d pattern groups digits by the default locale, so a value of 12000 shows as
        // "¥12,000" where the locale groups with commas. The value must be an integer type, or the
        // formatting throws.
        register(binding.txtPrice) { target, model ->
            target.view.text = String.format("¥%,d", model.value)
        }
    }

    companion object: HolderFactory<DesignDetailPriceHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignDetailPriceHolder {
            return DesignDetailPriceHolder(viewGroup, inflater)
        }
    }

}
