/*
 * Caches one salon's online booking acceptance request info and flips its requested flag on the
 * server. fetch answers from the cache when it holds a value. Otherwise it runs a SingleRequest
 * that calls FetchOnlineBookingAcceptanceRequestInfo and stores the result. toggle needs a cached
 * value, sends the opposite of its requested flag and replaces the cache with the reply. clear
 * empties the cache so the next fetch reloads. The model's own monitor guards both the cache and
 * the toggle flag.
 */
package jp.pelvofen.kotlin.api.salon

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

class OnlineBookingAcceptanceRequestInfoModel(val salonId: Int): Observable() {
    private var info: OnlineBookingAcceptanceRequestInfo? = null
    /**
     * True while a toggle call is in flight. toggle sets it inside its own synchronized block,
     * which works because the monitor is reentrant.
     */
    var toggleRequest: Boolean = false
        get() { synchronized(this){ return field } }
        private set(value) { synchronized(this){ field = value } }

    private val task: SingleRequest<OnlineBookingAcceptanceRequestInfo> = SingleRequest(null, object : SingleRequestReloadable<OnlineBookingAcceptanceRequestInfo> {
        override fun reload(callback: ResultCallback<OnlineBookingAcceptanceRequestInfo>) {
            FetchOnlineBookingAcceptanceRequestInfo(salonId)
                    .success { callback.notifySuccess(it) }
                    .failure { callback.notifyFailure() }
                    .execute()
        }
    })

    fun fetch(callback: ResultCallback<OnlineBookingAcceptanceRequestInfo>) {
        synchronized(this) {
            info?.let {
                callback.notifySuccess(it)
                return
            }
        }
        task.success { result ->
            synchronized(this@OnlineBookingAcceptanceRequestInfoModel) {
                info = result
            }
            callback.notifySuccess(result)
        }
        task.failure { callback.notifyFailure() }
        task.execute()
    }

    fun toggle(callback: ResultCallback<OnlineBookingAcceptanceRequestInfo>) {
        // Returns without calling the callback when nothing has been fetched yet or another toggle
        // is still running.
        info?.let { current ->
            val isRequested = current.requested
            synchronized(this) {
                if (toggleRequest)
                    return@toggle
                else
                    toggleRequest = true
            }
            ToggleOnlineBookingAcceptanceRequest(salonId, !isRequested)
                    .success {
                        FirebaseManager.Event.SalonRequestReservation.send(salonId)
                        synchronized(this) {
                            info = it
                        }
                    }
                    .finish {
                        synchronized(this) {
                            toggleRequest = false
                        }
                    }
                    .executeWith(callback)
        }
    }

    fun clear() {
        synchronized(this) {
            info = null
        }
    }
}
