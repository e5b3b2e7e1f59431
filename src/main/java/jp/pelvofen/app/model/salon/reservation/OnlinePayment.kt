/*
 * Pairs a chosen PaymentListItem with the BookingForm it applies to.
 */
package jp.pelvofen.app.model.salon.reservation

class OnlinePayment(
        val item: PaymentListItem,
        val form: BookingForm
)
