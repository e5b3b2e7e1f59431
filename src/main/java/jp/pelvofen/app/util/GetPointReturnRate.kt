package jp.pelvofen.app.util

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.model.session.PelvofenSession

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.round

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

suspend fun getPointReturnRate(
    record: ServicesCommerceProductEcProductRecord
): Double = suspendCoroutine { c ->
    MainScope().launch {
        val pricing = Intermediary.ForEc.getPricing(record)
            ?: run {
                // -1.0 marks missing pricing. Check for it before passing the rate to
                // getPointsEarned.
                c.resume(-1.0)
                return@launch
            }

        PelvofenSession.instance { session ->
            MainScope().launch {
                // Both rates are fractions. For example, a sum of 0.01234 becomes 1.23 through
                // round(123.4) / 100.
                val pointReturnRate = session.geEcBasePointReturnRate() +
                        Intermediary.ForEc.additionalPointReturnRate(pricing)
                // Converts the rate to a percentage rounded to two decimal places
                c.resume(round(pointReturnRate * 10000) / 100)
            }
        }
    }
}
