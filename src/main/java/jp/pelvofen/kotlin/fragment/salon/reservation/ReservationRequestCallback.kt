/*
 * Callback for the reservation request call: preprocess enables requests on the confirmation
 * model, success completes the reservation flow, and failures go to the outer callback.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.FirebaseManager

/**
 * 予約リクエスト時用のコールバック
 */
class ReservationRequestCallback(
        private val model: ReservationConfirmFragment.ReservationConfirmModel,
        private val fragment: ReservationConfirmFragment,
        private val callback: ResultCallback<ReservationConfirmFragment.ReservationConfirmModel>
) : ResultCallback<Boolean>(fragment) {

    override fun preprocess() {
        model.enableReservationRequest()
    }

    override fun success(response: Boolean) {
        // Inside the session instance block the logged-in user is cleared, the success event is
        // sent with the salon id, and the activity moves to the completion screen, in that order.
        PelvofenSession.instance {
            it.loginUser.clear()
            FirebaseManager.Event.ReservationSuccessActivationCode.send(fragment.reservationModel.salonId)
            fragment.reservationActivity.moveToReservationComplete()
        }
    }

    override fun failure() {
        // Only the outer callback is notified; no retry UI is shown here.
        callback.notifyFailure()
    }
}
