/*
 * Resumes with the points for one unit: the actual unit price times a percentage rate, cut toward
 * zero. A null pricing gives -1.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

suspend fun getPointsEarned(
    record: ServicesCommerceProductEcProductRecord,
    pointReturnRate: Double
): Int = suspendCoroutine { c ->
    MainScope().launch {
        val pricing = Intermediary.ForEc.getPricing(record)
            ?: run {
                c.resume(-1)
                return@launch
            }
        // For example, a price of 1980 at rate 1.23 gives 1980 * 0.0123 = 24.354, which becomes
        // 24.
        c.resume((pricing.actualUnitPrice * (pointReturnRate / 100)).toInt())
    }
}
