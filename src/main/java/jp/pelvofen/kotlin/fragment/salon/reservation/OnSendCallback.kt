/*
 * Result callback for sending the confirmation model whose only added step hides the reservation
 * activity's loading indicator in finish.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.model.common.ResultCallback

/**
 * 送信処理の終了時にローディングを非表示にするコールバック
 */
class OnSendCallback(
        private val fragment: ReservationConfirmFragment
) : ResultCallback<ReservationConfirmFragment.ReservationConfirmModel>(fragment) {

    override fun finish() = fragment.reservationActivity.hideLoading()
}
