/*
 * Holds a price, the points spent against it, and its tax rules.
 */
package jp.pelvofen.app.fragment.salon.reservation

import jp.pelvofen.app.model.salon.Tax

class AmountPaid(val price: Int, val pointAmountToConsume: Int, val tax: Tax)
