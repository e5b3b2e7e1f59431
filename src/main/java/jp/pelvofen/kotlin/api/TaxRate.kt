/*
 * Supplies the tax rate, serving it from prefs while the saved value is under a day old and
 * otherwise fetching it from the salon tax-rate endpoint through a SingleRequest. reload checks
 * and clears the cache under a lock on the instance, and the success handler stores and reports
 * the new value under the same lock.
 */
package jp.pelvofen.kotlin.api

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import org.json.JSONException
import org.json.JSONObject

class TaxRate private constructor() {

    companion object {
        private var instance: TaxRate? = null

        @JvmStatic
        fun instance(): TaxRate {
            return instance ?: TaxRate().apply {
                instance = this
            }
        }
    }

    fun reload(callback: ResultCallback<Float>) {
        val now = System.currentTimeMillis()

        synchronized(this@TaxRate) {
            // Cached rate expires after one day
            if (now - NBPrefs.instance().getTaxRateSaveDate() >= 24 * 60 * 60 * 1000) {
                // For example, a value saved at 09:00 yesterday and read at 09:00 today is exactly
                // 86,400,000 ms old, so it is cleared and fetched again.
                NBPrefs.instance().setTaxRate(null)
            }
            NBPrefs.instance().getTaxRate()?.let {
                callback.notifySuccess(it)
                return
            }
        }

        task.apply {
            success {
                synchronized(this@TaxRate) {
                    NBPrefs.instance().setTaxRate(it)

                    callback.notifySuccess(it)
                }
            }
            failure {
                callback.notifyFailure()
            }
        }.execute()
    }

    private val task = SingleRequest(reloadable = object : SingleRequestReloadable<Float>() {

        override fun reload(callback: ResultCallback<Float>) {
            GetTaxRate().executeWith(callback)
        }

    })

    private inner class GetTaxRate : ResponseIsJsonObject<Float>("salon/reservation/get_tax_rate") {

        @Throws(JSONException::class)
        override fun onResponse(ob: JSONObject): Float {
            // The rate is the number directly under "data"; getDouble throws JSONException if that
            // key is missing or not numeric.
            return ob.getDouble("data").toFloat()
        }
    }
}
