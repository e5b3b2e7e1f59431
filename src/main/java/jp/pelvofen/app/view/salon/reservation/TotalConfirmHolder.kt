/*
 * Fills the total row of the reservation confirmation list from a TotalConfirm. Each register call
 * pairs one view with a lambda that reads the model, so the subtotal, consumption tax, point
 * deduction, final price and earned points are each worked out separately. Tax-exclusive pricing
 * switches the subtotal format and shows the consumption-tax block.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.UtilsTaxIndication
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationConfirmTotalBinding

class TotalConfirmHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<TotalConfirm, RowReservationConfirmTotalBinding, ReservationConfirmFragment>(RowReservationConfirmTotalBinding.inflate(inflater, viewGroup, false)) {

    init {
        // Tax-exclusive prices are printed plainly with digit grouping, e.g. 12000 gives
        // "12,000円"; any other indication defers to Tax.displayPrice with the yen sign.
        register(binding.txtTxtSubtotal) { binder, model ->
            binder.view.text =
                    if (model.tax.indication == UtilsTaxIndication.EXCLUDING) "%,d円".format(model.price)
                    else model.tax.displayPrice(model.price, currencySign = Tax.CurrencySign.YEN)
        }
        // The tax block shows only for tax-exclusive pricing and is hidden up front in the
        // initializer.
        register(binding.layoutConsumptionTax) { binder, model ->
            binder.visible = model.tax.indication == UtilsTaxIndication.EXCLUDING
        }.initializer { binder ->
            binder.view.gone()
        }
        register(binding.txtConsumptionTax) { binder, model ->
            binder.view.text = "%,d円".format(model.tax.consumptionTax(model.price))
        }
        register(binding.txtConsumptionPoints) { binder, model ->
            binder.view.text = model.pointAmountToConsume.takeIf { it > 0 }?.let { amount ->
                "-%,d円".format(amount)
            } ?: "0円"
        }
        register(binding.txtTax) { binder, model ->
            binder.visible = model.tax.indication != null
        }
        register(binding.txtPrice) { binder, model ->
            binder.view.text = model.tax.displayPrice(model.price, model.pointAmountToConsume, currencySign = Tax.CurrencySign.NOTHING)
        }
        register(binding.layoutPointsEarned) { binder, model ->
            binder.visible = model.pointsEarned > 0
        }
        register(binding.txtPointsEarned) { binder, model ->
            binder.view.text = "${model.pointsEarned}pt"
        }
        register(binding.txtPointAnnotation) { binder, model ->
            binder.visible = model.pointsEarned > 0
        }
    }

    companion object: HolderFactory<TotalConfirmHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TotalConfirmHolder(viewGroup, inflater)
    }
}
