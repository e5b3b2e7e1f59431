/*
 * Keeps the salon tax rate in preferences for one day and fetches it from the server when it is
 * missing or expired. instance() creates one shared object on first use. reload() suspends until
 * the request succeeds or fails, stores a fetched rate before handing it back, and passes the
 * optional cancelable on to the call.
 */
package jp.pelvofen.app.api

import jp.pelvofen.app.api.generated.SalonReservationGetTaxRate
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.Result
import jp.pelvofen.app.util.NBPrefs
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class TaxRate private constructor() : RequestCancelable by RequestCancelEntity() {

    companion object {
        private var instance: TaxRate? = null
        @JvmStatic
        fun instance(): TaxRate {
            val taxRate = instance
            if(taxRate == null) {
                val new = TaxRate()
                instance = new
                return new
            }
            return taxRate
        }
    }

    suspend fun reload(cancelable: RequestCancelable? = null): Result<Float> {
        // The cached rate expires after one day
        if(System.currentTimeMillis() - NBPrefs.instance().taxRateSaveDate >= 86400000) {
            // Clearing the stored rate sends the code below down the network path.
            NBPrefs.instance().taxRate = null
        }

        val instance = NBPrefs.instance()
        val taxRate = instance.taxRate
        // A stored rate is returned at once, with no request made.
        return if(taxRate != null) {
            Result(taxRate)
        } else {
            // suspendCoroutine turns the callback API into a suspend call, so each outcome must
            // resume it exactly once or the caller stays suspended.
            suspendCoroutine { c ->
                SalonReservationGetTaxRate.api.call(SalonReservationGetTaxRate.Request(), cancelable = cancelable)
                    .success {
                        NBPrefs.instance().taxRate = it.data
                        c.resume(Result(it.data))
                    }.error {
                        // Errors are not stored, so the next reload tries the server again.
                        c.resume(Result(it))
                    }

            }
        }
    }
}
