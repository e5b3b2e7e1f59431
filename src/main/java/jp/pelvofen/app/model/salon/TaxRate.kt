/*
 * Supplies the tax rate as a Result, preferring the copy kept in preferences and otherwise
 * fetching it from the server and saving it. instance() creates a single shared TaxRate lazily on
 * first use.
 */
package jp.pelvofen.app.model.salon

import jp.pelvofen.app.api.generated.SalonReservationGetTaxRate
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.util.NBPrefs

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmStatic

class TaxRate private constructor() : RequestCancelable by RequestCancelEntity() {
    companion object {
        @JvmStatic
        fun instance() = instance ?: TaxRate().also {
            instance = it
        }

        private var instance: TaxRate? = null
    }

    suspend fun reload(cancelable: RequestCancelable? = null): Result<Float> {
        // The saved rate is discarded after one day
        if (System.currentTimeMillis() - NBPrefs.instance().taxRateSaveDate >= 86400000) {
            NBPrefs.instance().taxRate = null
        }
        NBPrefs.instance().taxRate?.let {
            return Result(it)
        }
        // suspendCoroutine turns the callback API into a suspend call, and the success and error
        // handlers each resume it once.
        return suspendCoroutine {
            SalonReservationGetTaxRate.api.call(SalonReservationGetTaxRate.Request(), cancelable = cancelable).success { response ->
                NBPrefs.instance().taxRate = response.data
                it.resume(Result(response.data))
            }.error { error ->
                it.resume(Result(error))
            }
        }
    }
}
