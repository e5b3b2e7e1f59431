/*
 * Renders one menu option row on the reservation confirmation screen, showing its title, its
 * duration in minutes and its price as formatted by the item's tax setting. The companion factory
 * creates the holder for list adapters. A tax-excluded price line is shown only when both of its
 * conditions hold.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationConfirmReplacementBinding

/**
 * 予約確認でのオプション表示に利用するHolder
 *
 */
class OptionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        NBHolder<OptionHolderItem, RowReservationConfirmReplacementBinding, ReservationConfirmFragment>(binding = RowReservationConfirmReplacementBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<OptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = OptionHolder(viewGroup, inflater)
    }

    init {
        register(binding.txtTitle) { item ->
            view.text = item.title
        }
        // For a duration of 30 this shows "30分".
        register(binding.txtDuration) { item ->
            view.text = StringBuilder().append(item.option.duration).append("分").toString()
        }
        register(binding.txtPrice) { item ->
            view.text = item.tax.displayPrice(item.option.price)
        }
        // The line needs both the tax-excluding indication and a price above zero, so free options
        // never show it.
        register(binding.txtTaxExcluded) { item ->
            setVisible(item.tax.indication == UtilsTaxIndication.EXCLUDING, item.option.price > 0)
            // With a price of 5500 this shows "税抜価格:¥5,500", grouped by the default locale.
            view.text = String.format("税抜価格:¥%,d", item.option.price)
        }.initializer {
            view.gone()
        }
    }
}
