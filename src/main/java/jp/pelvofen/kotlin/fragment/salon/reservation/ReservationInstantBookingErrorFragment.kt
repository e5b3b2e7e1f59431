/*
 * Tells the user that the salon's booking method has changed and lets them either restart from the
 * calendar or leave. Every action goes through the host activity, which must be a
 * SalonReservationActivity or the cast in reservationActivity throws. When the view is created,
 * the title and message are filled from the reservation form model. Each resume hides the host's
 * loading indicator and sets the screen title.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.os.Bundle
import android.view.View
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class ReservationInstantBookingErrorFragment : AbstractFragment() {

    @ById(R.id.txt_message)
    lateinit var txtMessage: TextView

    @ById(R.id.txt_title)
    lateinit var txtTitle: TextView

    @NBClick(R.id.txt_continue)
    fun onClickContinue(v: View) {
        reservationActivity.restartCalendar()
    }

    @NBClick(R.id.txt_break)
    fun onClickBreak(v: View) {
        reservationActivity.homeUp()
    }

    private val reservationActivity get() = safeActivity as SalonReservationActivity

    override fun getLayoutResourceId(): Int =
        R.layout.fragment_salon_reservation_error_instant_booking

    override fun onAfterCreateView(view: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(view, savedInstanceState)
        reservationActivity.reservationFormModel {
            // The flag is the negation of isInstant. For example, isInstant false gives toInstant
            // true, so the title names instant booking and the message says the date and time are
            // fixed when the reservation is sent.
            val toInstant = !it.data.salon.booking.isInstant
            val bookingType = if (toInstant) "即時予約" else "リクエスト予約"
            txtTitle.text = "受付方法が\n「%s」に変更されました".format(bookingType)
            txtMessage.text = "「%s」では\n%sが確定します\nこのまま予約を続けますか？".format(
                bookingType,
                if (toInstant) "予約送信と同時に日時" else "サロンからの連絡をもって予約"
            )
        }
    }


    override fun onAfterResume() {
        super.onAfterResume()
        reservationActivity.hideLoading()
        reservationActivity.title = "受付方法の確認"
    }

    override fun homeUp(): Boolean {
        // Closes the whole reservation activity rather than only this screen.
        reservationActivity.finish()
        return false
    }
}
