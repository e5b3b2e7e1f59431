/*
 * Tells the user that a salon's reservation method has changed during booking, inside
 * SalonReservationActivity. It reads the form model and salon data through the activity, resets
 * the payment choices and fills in the title and message. Its buttons either restart the calendar
 * or leave the flow.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.databinding.FragmentSalonReservationErrorInstantBookingBinding

class ReservationInstantBookingErrorFragment : NBFragment<FragmentSalonReservationErrorInstantBookingBinding>() {

    override fun generateViewBinding(inflater: LayoutInflater) =
        FragmentSalonReservationErrorInstantBookingBinding.inflate(inflater, null, false)

    /**
     * The host must be a SalonReservationActivity, or the cast throws.
     */
    private val reservationActivity: SalonReservationActivity
        get() = safeActivity as SalonReservationActivity

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.btnContinue.setOnClickListener { reservationActivity.restartCalendar() }
        binding.btnBreak.setOnClickListener { reservationActivity.homeUp() }

        reservationActivity.get { model, data ->
            val instant = data.salon.booking.instant == true
            val instantName = if (!instant) "即時予約" else "リクエスト予約"
            // The payment method is always cleared, while the request-booking agreement is reset
            // only when instant is true.
            model.form.verification.paymentMethod.enter(null)
            if (instant) {
                model.form.verification.requestBookingAgreement.enter(false)
            }

            binding.txtTitle.text = "受付方法が\n「%s」に変更されました".format(instantName)
            binding.txtMessage.text = "「%s」では\n%sが確定します\nこのまま予約を続けますか？".format(instantName, if (!instant) "予約送信と同時に日時" else "サロンからの連絡をもって予約")
        }
    }

    /**
     * Each resume hides the activity's loading UI and sets its title again.
     */
    override fun onAfterResume() {
        super.onAfterResume()

        reservationActivity.hideLoading()
        reservationActivity.title = "受付方法の確認"
    }

    override fun homeUp(): Boolean {
        reservationActivity.finish()
        return false
    }
}
