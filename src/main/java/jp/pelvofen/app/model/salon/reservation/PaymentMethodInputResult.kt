/*
 * Carries the chosen payment kind, with online payment details that may be null.
 */
package jp.pelvofen.app.model.salon.reservation

class PaymentMethodInputResult(
        val kind: PaymentMethod.Kind,
        val onlinePayment: OnlinePayment?
)
