/*
 * Computes and formats prices from a tax indication and rate, netting out loyalty points. The
 * companion functions do the arithmetic from explicit arguments. A Tax instance holds an
 * indication and rate and forwards them to those functions, so both paths give the same result.
 */
package jp.pelvofen.app.model.salon

import java.io.Serializable

import jp.pelvofen.app.api.generated.UtilsTaxIndication

class Tax(val indication: UtilsTaxIndication, val rate: Float) : Serializable {

    companion object {
        /**
         * Formats the result of price with thousands grouping from the default locale, so 1100
         * becomes ¥1,100, 1,100円 or 1,100 depending on the sign.
         */
        fun displayPrice(price: Int, pointAmountToConsume: Int = 0, expectedPointToRestore: Int? = null, indication: UtilsTaxIndication, rate: Float, currencySign: CurrencySign = CurrencySign.YEN_SIGN): String = when (currencySign) {
            CurrencySign.YEN_SIGN -> {
                "${currencySign.value}%,d".format(price(price, pointAmountToConsume, expectedPointToRestore, indication, rate))
            }
            CurrencySign.YEN -> {
                "%,d${currencySign.value}".format(price(price, pointAmountToConsume, expectedPointToRestore, indication, rate))
            }
            CurrencySign.NOTHING -> {
                "%,d".format(price(price, pointAmountToConsume, expectedPointToRestore, indication, rate))
            }
        }

        /**
         * Tax is added only for EXCLUDING, then the net of points used minus points restored is
         * subtracted. For example, 1000 at rate 0.1 with 200 used and 50 restored gives 1100 - 150
         * = 950.
         */
        fun price(price: Int, pointAmountToConsume: Int = 0, expectedPointToRestore: Int? = null, indication: UtilsTaxIndication, rate: Float) = (if (indication == UtilsTaxIndication.EXCLUDING) price + consumptionTax(price, indication, rate) else price) - (pointAmountToConsume - (expectedPointToRestore ?: 0))

        /**
         * toInt truncates, so 999 at rate 0.1 yields 99, and any other indication adds no tax.
         */
        fun consumptionTax(price: Int, indication: UtilsTaxIndication, rate: Float) = if (indication == UtilsTaxIndication.EXCLUDING) (price * rate).toInt() else 0
    }

    enum class CurrencySign(val value: String) {
        YEN_SIGN("¥"), YEN("円"), NOTHING("")
    }

    fun consumptionTax(price: Int) = Companion.consumptionTax(price, indication, rate)

    fun price(price: Int, pointAmountToConsume: Int = 0, expectedPointToRestore: Int? = null) = Companion.price(price, pointAmountToConsume, expectedPointToRestore, indication, rate)

    fun displayPrice(price: Int, pointAmountToConsume: Int = 0, expectedPointToRestore: Int? = null, currencySign: CurrencySign = CurrencySign.YEN_SIGN) = Companion.displayPrice(price, pointAmountToConsume, expectedPointToRestore, indication, rate, currencySign)
}
