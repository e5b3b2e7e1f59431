/*
 * Binds one option row of the salon menu reservation list: each put ties a view id to a block that
 * fills that view from the bound OptionItem's value and tax setting. The choice button forwards
 * the bound value to originModel on the parent fragment. The tax-excluded label starts hidden and
 * is made visible from two conditions on each update.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.BinderState

class SalonMenuOptionHolder(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<OptionItem, ReservationSelectOptionFragment>(inflater.inflate(R.layout.row_salon_menu_option, parent, false)) {
    companion object : HolderFactory<SalonMenuOptionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonMenuOptionHolder {
            return SalonMenuOptionHolder(viewGroup, inflater)
        }
    }

    init {
        put<TextView>(R.id.txt_name) { model -> view.text = model.value.name }
        put<TextView>(R.id.txt_duration) { model -> view.text = "${model.value.duration}分" }
        // The listener is set again on every bind, so a tap passes the value of the item currently
        // shown, not one from an earlier bind of this recycled row.
        put<Button>(R.id.btn_choice) { model -> view.setOnClickListener { parentTraceable().originModel.choice(model.value) } }
        put<TextView>(R.id.txt_price) { model -> view.text = model.tax.price(model.value.price) }
        put<TextView>(R.id.txt_tax_excluded)
                .initializer { state = BinderState.Gone }
                .update { model ->
                    val tax = model.tax
                    // The label depends on the tax indication being Excluding and on the price
                    // being above zero, so a zero price does not show a ¥0 pre-tax line.
                    setVisible(conditions = *booleanArrayOf(tax.indication == TaxIndication.Excluding, model.value.price > 0))
                    // %,d groups digits using the default locale, so a price of 12000 shows as
                    // 税抜価格:¥12,000.
                    view.text = java.lang.String.format("税抜価格:¥%,d", model.value.price)
                }
    }


}
