/*
 * Renders one selectable option of a salon menu as a list row showing its name, duration in
 * minutes, a price formatted by the row's tax setting and, in some cases, a tax-excluded price
 * line. Each register call attaches a binding lambda to one view, and it receives the row wrapper
 * and the current OptionItem. The choice button passes the option straight to the model of the
 * fragment hosting the list.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NbButton
import jp.pelvofen.databinding.RowSalonMenuOptionBinding

class SalonMenuOptionHolder(viewGroup : ViewGroup, inflater : LayoutInflater) :
    NBHolder<OptionItem, RowSalonMenuOptionBinding, ReservationSelectOptionFragment>(RowSalonMenuOptionBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtName) { row, item ->
            row.view.text = item.value.name
        }
        register(binding.txtDuration) { row, item ->
            row.view.text = "${item.value.duration}分"
        }
        // The listener reads parent only when tapped and passes the option bound at the time the
        // listener was set, so a recycled row always reports its latest option.
        register(binding.btnChoice) { row, model ->
            val button = row.view
            button.setOnClickListener {
                val fragment = parent
                fragment.originModel.choice(model.value)
            }
        }
        register(binding.txtPrice) { row, item ->
            row.view.text = item.tax.displayPrice(item.value.price)
        }
        register(binding.txtTaxExcluded) { row, item ->
            //　外税表示、かつ　無料オプションの場合は表記なし
            row.setVisible(item.tax.indication == UtilsTaxIndication.EXCLUDING, item.value.price > 0)
            // Uses the default locale's grouping, e.g. price 3500 becomes 税抜価格:¥3,500 where the
            // separator is a comma.
            row.view.text = java.lang.String.format("税抜価格:¥%,d", item.value.price)
        }.initializer {
            it.view.gone()
        }
    }

    /**
     * Lets list adapters build this holder from a parent and inflater without calling the
     * constructor themselves.
     */
    companion object : HolderFactory<SalonMenuOptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonMenuOptionHolder {
            return SalonMenuOptionHolder(viewGroup, inflater)
        }
    }
}
