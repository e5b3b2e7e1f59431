/*
 * OnlineBookingAcceptanceRequestInfoModel caches one salon's online-booking acceptance request
 * info and flips its requested flag. fetch returns the cached info when it exists; otherwise it
 * runs a SingleRequest whose reload calls the get API, and it stores the result. toggle works only
 * after info has been cached: it sends the opposite of the cached requested value and replaces the
 * cache with the server's reply. A lock on the model guards reads and writes of the cache and the
 * toggle flag, and clear empties the cache so that the next fetch goes to the server again.
 */
package jp.pelvofen.app.model.salon

import jp.pelvofen.app.api.generated.SalonGetOnlineBookingAcceptanceRequestInfo
import jp.pelvofen.app.api.generated.SalonToggleOnlineBookingAcceptanceRequest
import jp.pelvofen.app.api.generated.ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

class OnlineBookingAcceptanceRequestInfoModel(val salonId: Int) : Observable(), RequestCancelable by RequestCancelEntity() {

    /**
     * Built in init; its reload passes this model as the cancelable, so the get call is tied to
     * this model's RequestCancelable.
     */
    private var task: SingleRequest<ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo>
    /**
     * Null until a fetch or toggle succeeds, and null again after clear.
     */
    private var info: ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo? = null
    // True while a toggle request is in flight
    var toggleRequest = false
        get() = synchronized(this) {
            field
        }
        /**
         * Only toggle changes this flag: it is set before the API call and cleared in finished.
         */
        private set(value) = synchronized(this) {
            field = value
        }

    init {
        this.task = SingleRequest(reloadable = object : SingleRequestReloadable<ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo> {
            override fun reload(callback: ResultCallback<ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo>) {
                SalonGetOnlineBookingAcceptanceRequestInfo.api.call(SalonGetOnlineBookingAcceptanceRequestInfo.Request(salonId), cancelable = this@OnlineBookingAcceptanceRequestInfoModel).success {
                    callback.notifySuccess(it.data)
                }.error {
                    callback.notifyFailure(it)
                }
            }
        }, cancelable = this)
    }

    /**
     * On a cache hit the callback runs right away and no request is sent.
     */
    fun fetch(callback: ResultCallback<ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo>) {
        synchronized(this) {
            info?.let {
                callback.notifySuccess(it)
                return
            }
        }
        this.task.apply {
            success {
                synchronized(this@OnlineBookingAcceptanceRequestInfoModel) {
                    info = it
                }
                callback.notifySuccess(it)
            }
            failure {
                // The task's failure handler gets no error, so the callback is notified with no
                // argument, unlike the error path in toggle.
                callback.notifyFailure()
            }
            execute()
        }
    }

    /**
     * If info is still null, this returns without calling the callback, so call fetch first.
     */
    fun toggle(callback: ResultCallback<ServicesSalonsOnline_booking_acceptance_requestOnlineBookingAcceptanceRequestInfo>) {
        info?.let {
            val isRequesting = it.requested
            synchronized(this) {
                // A second toggle while one is in flight is dropped and its callback never runs.
                if (toggleRequest) return
                toggleRequest = true
            }

            // For example, if the cached info has requested = true, this sends false.
            SalonToggleOnlineBookingAcceptanceRequest.api.call(SalonToggleOnlineBookingAcceptanceRequest.Request(salonId, !isRequesting)).success {
                FirebaseManager.Event.SalonRequestReservation.send(salonId)
                synchronized(this) {
                    info = it.data
                }
                callback.notifySuccess(it.data)
            }.error {
                callback.notifyFailure(it)
            }.finished {
                synchronized(this) {
                    toggleRequest = false
                }
            }
        }
    }

    /**
     * Cached info is dropped, while toggleRequest and the task are left unchanged.
     */
    fun clear() = synchronized(this) {
        info = null
    }
}
