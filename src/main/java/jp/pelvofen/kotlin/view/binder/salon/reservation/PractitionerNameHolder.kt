/*
 * Binds a Practitioner to the practitioner row on the confirmation screen. The name is shown
 * directly. The naming fee block and the tax-excluded note both start hidden and are re-evaluated
 * on every update. The fee block follows the practitioner's own displayable flag, and the note
 * follows the parent fragment's tax indication and the fee amount. Fee text is formatted through
 * the parent's tax setting.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

// row_reservation_practitioner.xml 専用
class PractitionerNameHolder(viewGroup: ViewGroup, inflater: LayoutInflater): AbstractHolder<Practitioner, ReservationConfirmFragment>(
        inflater.inflate(R.layout.row_reservation_practitioner, viewGroup, false),
) {
    companion object: HolderFactory<PractitionerNameHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = PractitionerNameHolder(viewGroup, inflater)
    }

    init {
        put<TextView>(R.id.txt_name) {
            view.text = it.name
        }

        // Only this container is toggled, so the fee text below is still bound while the container
        // is hidden.
        put<View>(R.id.view_naming_fee).initializer {
            setState(BinderState.Gone)
        }.update {
            setVisible(it.namingFeeDisplayable)
        }

        put<TextView>(R.id.txt_naming_fee) {
            view.text = parent.tax.price(it.namingFee)
        }

        put<TextView>(R.id.txt_tax_excluded).initializer {
            setState(BinderState.Gone)
        }.update {
            // This uses the same rule as options: an Excluding indication and a fee above zero, so
            // a fee of 0 passes false as the second condition.
            setVisible(parent.tax.indication == TaxIndication.Excluding,
                    it.namingFee > 0)
            view.text = "税抜価格:¥%,d".format(it.namingFee)
        }
    }
}
