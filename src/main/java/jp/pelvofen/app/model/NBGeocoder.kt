/*
 * Turns a latitude/longitude into one Address through a single shared Geocoder and reports the
 * result to a ResultCallback. On API 33 and later it uses the listener form of getFromLocation and
 * posts each outcome through a main-looper Handler. On older versions it runs the blocking call on
 * the IO dispatcher and hands the result back on Main. An empty list, a listener error, a null
 * list or an IOException each end in notifyFailure.
 */
package jp.pelvofen.app.model

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Handler
import android.os.Looper
import java.io.IOException
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.CrashlyticsLogger
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class NBGeocoder private constructor() {
    val coder: Geocoder = Geocoder(Pelvofen.context)
    private val handler = Handler(Looper.getMainLooper())

    fun getFromLocation(
        lat: Double,
        lon: Double,
        maxResult: Int = 1,
        callback: ResultCallback<Address>
    ) {
        // The listener overload only exists from TIRAMISU, so older devices take the coroutine
        // path below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                coder.getFromLocation(lat, lon, maxResult,
                    object : Geocoder.GeocodeListener {
                        override fun onGeocode(addresses: MutableList<Address>) {
                            // MainThreadで実行したい処理
                            handler.post {
                                if (addresses.isEmpty()) {
                                    // not found
                                    callback.notifyFailure()
                                } else {
                                    // Even when maxResult asks for several addresses, only the
                                    // first is passed on.
                                    callback.notifySuccess(addresses.first())
                                }
                            }

                        }

                        override fun onError(errorMessage: String?) {
                            handler.post {
                                // error
                                callback.notifyFailure()
                            }
                        }
                    })
            } catch(e: IOException) {
                CrashlyticsLogger.exception(e)
                // This failure is reported right away on the calling thread, not posted through
                // the handler.
                callback.notifyFailure()
            }
        } else {
            MainScope().launch {
                // The blocking lookup runs off the main thread; the outer MainScope coroutine
                // waits for it without blocking.
                val addressJob: Deferred<Address?> = async(Dispatchers.IO) {
                    var ret: Address? = null
                    try {
                        // A null list and an empty list both leave ret null, which the Main block
                        // turns into a failure.
                        ret = coder.getFromLocation(lat, lon, maxResult)?.firstOrNull()
                    } catch(e: IOException) {
                        CrashlyticsLogger.exception(e)
                    }
                    ret
                }
                val ret = addressJob.await()
                launch(Dispatchers.Main) {
                    if (ret == null) {
                        callback.notifyFailure()
                    } else {
                        callback.notifySuccess(ret)
                    }
                }
            }
        }
    }

    companion object {
        private var instance: NBGeocoder? = null
        @JvmStatic
        fun instance(): NBGeocoder {
            // The instance is created on the first call and reused afterwards.
            return instance ?: NBGeocoder().also { instance = it }
        }
    }
}
