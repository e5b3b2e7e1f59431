/*
 * Renders the chosen practitioner's name and their naming fee on the reservation confirmation
 * screen. Whether the fee block appears is decided by Intermediary.ForSalon.namingFeeDisplayable.
 * The fee is formatted by the item's tax setting. A tax-excluded fee line is added when the fee is
 * positive and prices exclude tax.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationPractitionerBinding

/**
 * 予約ネイリスト名・指名料表示の切り替えをするHolder
 *
 */
class PractitionerNameHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<PractitionerItem, RowReservationPractitionerBinding, ReservationConfirmFragment>(binding = RowReservationPractitionerBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<PractitionerNameHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = PractitionerNameHolder(viewGroup, inflater)
    }

    init {
        register(binding.txtName) { item ->
            view.text = item.practitioner.name
        }
        register(binding.viewNamingFee) { item ->
            setVisible(Intermediary.ForSalon.namingFeeDisplayable(item.practitioner))
        }.initializer {
            view.gone()
        }
        register(binding.txtNamingFee) { item ->
            view.text = item.tax.displayPrice(item.practitioner.namingFee)
        }
        // This passes View.INVISIBLE instead of relying on gone, so the hidden line still keeps
        // its space in the layout.
        register(binding.txtTaxExcluded) { item ->
            setVisible(View.INVISIBLE, item.tax.indication == UtilsTaxIndication.EXCLUDING, item.practitioner.namingFee > 0)
            // A fee of 1000 shows as "税抜価格:¥1,000".
            view.text = String.format("税抜価格:¥%,d", item.practitioner.namingFee)
        }.initializer {
            // The initial state matches the INVISIBLE mode used on bind, so the layout height
            // stays the same before and after binding.
            view.invisible()
        }
    }
}
