/*
 * Caches one salon's online booking acceptance request info and lets callers flip the request
 * flag. fetch answers from the cached info when present, otherwise runs the SingleRequest whose
 * reload calls FetchOnlineBookingAcceptanceRequestInfo, then stores the result. toggle works only
 * on cached info and replaces it with the server's response. info and toggleRequest are guarded by
 * this object's monitor, and clear drops the cache so the next fetch runs the request again.
 */
package jp.pelvofen.app.api.salon

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

/**
 * ネット予約受け入れリクエスト情報のモデル
 */
class OnlineBookingAcceptanceRequestInfoModel(val salonId: Int) : Observable(), RequestCancelable by RequestCancelEntity() {
    /**
     * Null until a fetch or toggle succeeds, and null again after clear.
     */
    private var info: OnlineBookingAcceptanceRequestInfo? = null
    private var task: SingleRequest<OnlineBookingAcceptanceRequestInfo> = SingleRequest<OnlineBookingAcceptanceRequestInfo>(reloadable = object : SingleRequestReloadable<OnlineBookingAcceptanceRequestInfo> {
        override fun reload(callback: ResultCallback<OnlineBookingAcceptanceRequestInfo>) {
            FetchOnlineBookingAcceptanceRequestInfo(salonId)
                    .success {
                        callback.notifySuccess(it)
                    }
                    .failure { callback.notifyFailure() }
                    .setCancelable(this@OnlineBookingAcceptanceRequestInfoModel)
                    .execute()
        }

    }, cancelable = this)

    fun fetch(callback: ResultCallback<OnlineBookingAcceptanceRequestInfo>) {
        synchronized(this) {
            info?.let {
                // A cached value is returned at once and the task is not run.
                callback.notifySuccess(info!!)
                return
            }
        }
        task.success {
            synchronized(this@OnlineBookingAcceptanceRequestInfoModel) {
                info = it
            }
            callback.notifySuccess(it)
        }
        task.failure { callback.notifyFailure() }
        task.execute()
    }

    /**
     * True while a toggle request is in flight; a second toggle in that time returns without
     * sending anything.
     */
    @get:Synchronized
    @set:Synchronized
    var toggleRequest = false
        private set

    fun toggle(callback: ResultCallback<OnlineBookingAcceptanceRequestInfo>) {
        // Does nothing while info is null, so a fetch has to succeed before toggling.
        info?.apply {
            val requested = this.requested

            synchronized(this@OnlineBookingAcceptanceRequestInfoModel) {
                if (toggleRequest) {
                    return
                }
                toggleRequest = true
            }

            // Sends the opposite of the cached flag, e.g. cached requested true sends false, and
            // the response becomes the new cached info.
            ToggleOnlineBookingAcceptanceRequest(salonId, !requested)
                    .success {
                        FirebaseManager.Event.SalonRequestReservation.send(this@OnlineBookingAcceptanceRequestInfoModel.salonId)
                        synchronized(this@OnlineBookingAcceptanceRequestInfoModel) {
                            info = it
                        }
                    }
                    .finish {
                        // Reset here so that later toggles are accepted again.
                        synchronized(this@OnlineBookingAcceptanceRequestInfoModel) {
                            toggleRequest = false
                        }
                    }
                    .executeWith(callback)
        }
    }

    /**
     * モデルを初期状態に戻します
     */
    fun clear() {
        synchronized(this) {
            info = null
        }
    }
}
