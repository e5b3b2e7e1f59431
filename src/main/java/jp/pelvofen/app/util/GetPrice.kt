/*
 * Resumes with the record's display price from getDisplayPrice, with excluding passed on
 * unchanged. A null pricing gives an empty string.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

suspend fun getPrice(
    record: ServicesCommerceProductEcProductRecord,
    excluding: Boolean
): String = suspendCoroutine { c ->
    MainScope().launch {
        val pricing = Intermediary.ForEc.getPricing(record)
            ?: run {
                c.resume("")
                return@launch
            }
        // When the two prices differ, the actual price is used. Otherwise they are equal, so the
        // result is the same value either way.
        val price = if (pricing.baseUnitPrice != pricing.actualUnitPrice) {
            pricing.actualUnitPrice
        } else {
            pricing.baseUnitPrice
        }
        c.resume(Intermediary.ForEc.getDisplayPrice(price, excluding))
    }
}
