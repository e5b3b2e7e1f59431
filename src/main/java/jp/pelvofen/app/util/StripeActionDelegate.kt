/*
 * Declares one method that takes a client secret and reports a PaymentIntentResult through the
 * callback.
 */
package jp.pelvofen.app.util

import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult

interface StripeActionDelegate {
    fun handleNextActionForPayment(clientSecret: String, callback: ApiResultCallback<PaymentIntentResult>)
}
