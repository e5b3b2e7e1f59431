/*
 * Binds an AmountPaid to a row showing subtotal, consumption tax, points used and final price.
 * Each register call pairs a view with a lambda that sets it from the model. The tax indication
 * decides both how the subtotal is formatted and whether the separate tax line appears.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.FragmentValidationBinding
import jp.pelvofen.databinding.RowAmountPaidBinding

class AmountPaidHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<AmountPaid, RowAmountPaidBinding, FragmentValidationBinding>(RowAmountPaidBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<AmountPaidHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): AmountPaidHolder {
            return AmountPaidHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtSubtotal) { item, model ->
            item.view.text = if (model.tax.indication == UtilsTaxIndication.EXCLUDING) {
                // 税抜表示の場合は消費税を含まない金額のまま表示する
                "%,d円".format(model.price)
            } else {
                // Every other indication, null included, lets Tax format the price with a yen
                // sign.
                model.tax.displayPrice(model.price, currencySign = Tax.CurrencySign.YEN)
            }
        }
        register(binding.layoutConsumptionTax)
            { item, model ->
                item.setVisible(model.tax.indication == UtilsTaxIndication.EXCLUDING)
            }
            .initializer { view.gone() }
        register(binding.txtConsumptionTax) { item, model ->
            item.view.text = "%,d円".format(model.tax.consumptionTax(model.price))
        }
        register(binding.txtConsumptionPoints) { item, model ->
            item.view.text = model.pointAmountToConsume.takeIf { it > 0 }?.let { "-%,d円".format(it) } ?: "0円"
        }
        register(binding.txtTax) { item, model ->
            item.setVisible(model.tax.indication != null)
        }
        register(binding.txtPrice) { item, model ->
            item.view.text = model.tax.displayPrice(model.price, model.pointAmountToConsume, currencySign = Tax.CurrencySign.NOTHING)
        }
    }


}
