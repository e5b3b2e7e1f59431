/*
 * Suspends while a MainScope coroutine fetches the record's pricing, then resumes with its
 * campaign discount rate as a Float. A null pricing gives 0f, which reads the same as no discount.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

suspend fun getDiscountRate(
    record: ServicesCommerceProductEcProductRecord
): Float = suspendCoroutine { c ->
    MainScope().launch {
        val pricing = Intermediary.ForEc.getPricing(record)
            ?: run {
                c.resume(0f)
                return@launch
            }
        c.resume(pricing.campaignDiscountRate.toFloat())
    }
}
