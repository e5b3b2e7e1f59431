/*
 * Immutable totals shown in the reservation confirmation total row.
 */
package jp.pelvofen.app.view.salon.reservation

import jp.pelvofen.app.model.salon.Tax

class TotalConfirm(val price: Int, val pointAmountToConsume: Int, val tax: Tax,
                   val pointsEarned: Int)
