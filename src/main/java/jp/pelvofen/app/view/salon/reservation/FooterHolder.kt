/*
 * Builds the footer buttons of the booking flow from a BookingForm. Confirm calls the fragment's
 * makeBooking on tap and labels its button with the first unmet requirement. PaymentMethod gates
 * on the chosen payment method and on point errors, and moves to the confirmation screen on tap.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater

import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectPaymentMethodFragment
import jp.pelvofen.app.model.salon.reservation.BookingForm
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.FooterSalonReservationConfirmBinding
import jp.pelvofen.databinding.FooterSalonReservationPaymentMethodBinding

object FooterHolder {
  class Confirm : NBHolder<BookingForm, FooterSalonReservationConfirmBinding, ReservationConfirmFragment> {
    constructor(inflater: LayoutInflater) : super(FooterSalonReservationConfirmBinding.inflate(inflater, null, false)) {
      // The request-booking message shows only when the salon's booking is not instant; the salon
      // comes from the activity's data, not from the form.
      register(binding.txtMessage) {
        parent.reservationActivity.get { _, data ->
          setVisible(!data.salon.booking.instant)
        }
      }
      register(binding.btnNext) {
        // Passes the form's overall success state to the button.
        view.apply(it.isSuccessful)
        view.setPadding(8, 14)

        view.setOnClickListener {
          parent.makeBooking()
        }

        // Name, kana name and phone number must all succeed for the profile check to pass.
        val basicProfileInput = it.verification.name.model.isSuccessful
          && it.verification.nameKana.model.isSuccessful
          && it.verification.tel.model.isSuccessful

        // True only if every question has a non-null answer; an empty map also yields true.
        val questionsAndAnswers = it.questionAnswers.values.all { it != null }

        parent.reservationActivity.get { _, data ->
          view.setText(when {
            it.isSuccessful -> if (data.salon.booking.instant) "予約する" else "予約をリクエストする"
            !it.verification.email.verified -> "メールアドレスの認証を行ってください"
            !basicProfileInput -> "お客様情報を入力してください"
            !it.verification.paymentMethod.model.isSuccessful -> "支払い方法を選択してください"
            !questionsAndAnswers -> "確認事項を全て選択してください"
            !it.verification.notesAgreement.model.isSuccessful -> "注意事項に同意してください"
            !it.verification.requestBookingAgreement.model.isSuccessful -> "リクエスト予約に関する注意事項に同意してください"
            !it.verification.cancelPolicy.model.isSuccessful -> "キャンセルポリシーに同意してください"
            else -> "必須項目を入力してください"
          })
        }
      }
    }
  }

  class PaymentMethod : NBHolder<BookingForm, FooterSalonReservationPaymentMethodBinding, ReservationSelectPaymentMethodFragment> {
    constructor(inflater: LayoutInflater) : super(FooterSalonReservationPaymentMethodBinding.inflate(inflater, null, false)) {
      register(binding.btnNext) {
        // Fully qualified because the enclosing class is also named PaymentMethod; a null input
        // makes this false.
        val isOnlinePayment = it.verification.paymentMethod.input?.kind == jp.pelvofen.app.model.salon.reservation.PaymentMethod.Kind.Online

        // A point-amount error blocks the button only for online payment and is ignored for any
        // other kind.
        view.apply(it.verification.paymentMethod.model.isSuccessful && !(isOnlinePayment && it.pointAmountToConsume.error != null))

        view.setOnClickListener {
          parent.reservationActivity.moveToReservationConfirm()
        }

        // For online payment, the point error message takes priority over the selection prompt.
        view.setText(if (isOnlinePayment && it.pointAmountToConsume.error != null) {
          it.pointAmountToConsume.error!!.message
        } else {
          if (!it.verification.paymentMethod.model.isSuccessful) "支払い方法を選択してください"
          else "予約内容を確認"
        })
      }
    }
  }
}
