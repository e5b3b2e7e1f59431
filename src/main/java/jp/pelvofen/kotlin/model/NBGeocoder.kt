/*
 * Turns coordinates into an address and a place name into coordinates, using the platform Geocoder
 * on a background dispatcher and reporting to a ResultCallback on the main thread. Each lookup
 * keeps only the first match. An empty result or an IOException is reported as a failure, and the
 * exception is also logged. The companion creates one shared instance on first use.
 */
package jp.pelvofen.kotlin.model

import android.location.Address
import android.location.Geocoder
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NBGeocoder private constructor() {
    private val coder: Geocoder
    init {
        coder = Geocoder(Pelvofen.context)
    }

    fun getFromLocation(lat: Double, lon: Double, maxResult: Int = 1, callback: ResultCallback<Address>) {
        MainScope().launch {
            // The Geocoder call blocks, so it runs on the IO dispatcher. Extra matches beyond the
            // first are dropped even when maxResult is above 1.
            val deferred = async(Dispatchers.IO) {
                try {
                    val addressList = coder.getFromLocation(lat, lon, maxResult)
                    if (addressList.isNullOrEmpty()) null else addressList.first()
                } catch (e: IOException) {
                    CrashlyticsLogger.exception(e)
                    null
                }
            }

            launch (Dispatchers.Main) {
                // A null here means the list was empty or an IOException was caught; both cases
                // end in notifyFailure.
                deferred.await()?.run {
                    callback.notifySuccess(this)
                } ?: let {
                    callback.notifyFailure()
                }
            }
        }
    }

    fun getFromLocationName(name: String, maxResult: Int = 1, callback: ResultCallback<Location>) {
        MainScope().launch {
            val deferred = async(Dispatchers.IO) {
                try {
                    val addressList = coder.getFromLocationName(name, maxResult)
                    if (addressList.isNullOrEmpty()) null else addressList.first()
                } catch (e: IOException) {
                    CrashlyticsLogger.exception(e)
                    null
                }
            }

            launch (Dispatchers.Main) {
                deferred.await()?.run {
                    // Only the latitude and longitude of the matched Address reach the caller.
                    callback.notifySuccess(Location(latitude, longitude))
                } ?: let {
                    callback.notifyFailure()
                }
            }
        }
    }

    companion object {
        private var instance: NBGeocoder? = null

        @JvmStatic
        fun instance(): NBGeocoder {
            instance?.let {
                return it
            }

            val created = NBGeocoder()
            instance = created
            return created
        }
    }
}
