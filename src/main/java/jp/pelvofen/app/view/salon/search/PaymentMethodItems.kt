/*
 * List of PaymentMethodToggleItem entries under the payment-method heading.
 */
package jp.pelvofen.app.view.salon.search

import jp.pelvofen.app.model.common.ToggleItems

class PaymentMethodItems : ToggleItems<PaymentMethodToggleItem>("支払い方法")
