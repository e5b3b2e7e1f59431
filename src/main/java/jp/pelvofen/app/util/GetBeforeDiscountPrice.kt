/*
 * Suspends until a coroutine launched on MainScope fetches the record's pricing. It then resumes
 * with the base unit price from getDisplayPrice, or with an empty string when pricing is null or
 * the campaign discount rate is not above zero.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

suspend fun getBeforeDiscountPrice(
    record: ServicesCommerceProductEcProductRecord
): String = suspendCoroutine { c ->
    MainScope().launch {
        val pricing = Intermediary.ForEc.getPricing(record)
            ?: run {
                c.resume("")
                // Returning right after resume keeps the later resume from running, since resuming
                // a suspendCoroutine continuation twice throws.
                return@launch
            }

        c.resume(
            if (pricing.campaignDiscountRate > 0) {
                Intermediary.ForEc.getDisplayPrice(pricing.baseUnitPrice, false)
            } else {
                ""
            }
        )
    }
}
