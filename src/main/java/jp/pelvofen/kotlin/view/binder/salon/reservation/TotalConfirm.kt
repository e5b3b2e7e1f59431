/*
 * Totals for the confirmation row: a raw price and a duration in minutes.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

class TotalConfirm(val price: Int,
                   val duration: Int)
