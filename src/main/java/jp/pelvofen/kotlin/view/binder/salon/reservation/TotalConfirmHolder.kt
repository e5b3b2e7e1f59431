/*
 * Shows the reservation's total price and duration on the confirmation screen. It binds three text
 * views from a TotalConfirm together with the parent fragment's tax settings.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class TotalConfirmHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<TotalConfirm, ReservationConfirmFragment>(
    inflater.inflate(R.layout.row_reservation_confirm_total, viewGroup, false)) {
    init {
        // The title gets the tax-included suffix only when the tax indication is not Unspecified;
        // otherwise the bare title is shown.
        put<TextView, TotalConfirm>(R.id.txt_price_title) { total->
            view.text = "合計金額${if (parent.tax.indication != TaxIndication.Unspecified) "(税込)" else ""}"
        }
        // The price is formatted by parent.tax, so the shown text depends on those tax settings as
        // well as on total.price.
        put<TextView, TotalConfirm>(R.id.txt_price) { total->
            view.text = parent.tax.price(total.price)
        }
        // Appends the minutes suffix, e.g. a duration of 90 is shown as "90分".
        put<TextView, TotalConfirm>(R.id.txt_duration) { total->
            view.text = "${total.duration}分"
        }
    }
    companion object: HolderFactory<TotalConfirmHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TotalConfirmHolder {
            return TotalConfirmHolder(viewGroup, inflater)
        }
    }

}
