/*
 * Binds an OptionItem to a row on the confirmation screen. Title and duration come from the item.
 * The price is formatted through the parent ReservationConfirmFragment's tax setting, so binding
 * needs that parent. A tax-excluded line starts hidden and is re-evaluated on each update.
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
import jp.pelvofen.kotlin.view.binder.BinderState

class OptionHolder(viewGroup: ViewGroup, inflater: LayoutInflater): AbstractHolder<OptionItem, ReservationConfirmFragment>(
        inflater.inflate(R.layout.row_reservation_confirm_replacement, viewGroup, false),
) {
    companion object: HolderFactory<OptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = OptionHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_title) {
            view.text = it.title
        }

        put<TextView>(R.id.txt_duration) {
            // Duration is a number with the minutes unit appended, so 45 becomes 45分.
            view.text = it.option.duration.toString() + "分"
        }

        put<TextView>(R.id.txt_price) {
            view.text = parent.tax.price(it.option.price)
        }

        put<TextView>(R.id.txt_tax_excluded).initializer {
            setState(BinderState.Gone)
        }.update {
            setVisible(parent.tax.indication == TaxIndication.Excluding,
                    it.option.price > 0)
            view.text = "税抜価格:¥%,d".format(it.option.price)
        }
    }
}
