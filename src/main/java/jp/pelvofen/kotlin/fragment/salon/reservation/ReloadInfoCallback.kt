/*
 * Wraps a caller's form-load callback: results are forwarded to it, and a failure also shows a
 * retry prompt.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel

/**
 * 予約フォームの取得結果を呼び出し元に渡し、失敗時は再試行UIを表示するコールバック
 */
class ReloadInfoCallback(
        private val callback: ResultCallback<ReservationFormModel>,
        private val fragment: ReservationConfirmFragment
) : ResultCallback<ReservationFormModel>(fragment) {

    override fun success(response: ReservationFormModel) {
        callback.notifySuccess(response)
    }

    override fun failure() {
        callback.notifyFailure()
        // The retry passes the original callback, not this wrapper, so the caller still receives
        // the result of the retried load.
        fragment.reservationActivity.showRetryUI("予約フォームの取得に失敗しました。再度データを取得してください") { _ -> fragment.reloadInfo(callback) }
    }

    /**
     * The safe cast skips hiding when the fragment has no activity or a different one; ?: Unit
     * keeps the expression body's type Unit.
     */
    override fun finish() = (fragment.activity as? SalonReservationActivity)?.hideLoading() ?: Unit
}
