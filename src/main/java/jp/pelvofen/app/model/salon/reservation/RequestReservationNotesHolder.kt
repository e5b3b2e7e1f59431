/*
 * Shows the notice that comes before a request reservation, with an agreement checkbox and an
 * error line, all backed by the item's requestBookingAgreement input. Ticking the box passes the
 * new state to that input through enter. The holder also signs itself up as the receiver of that
 * input's verification results. A failed check can then show its message under the checkbox
 * through receive, both at bind time and when a later result arrives.
 */
package jp.pelvofen.app.model.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.salon.reservation.ReservationConfirmFragment
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.util.ViewUtil.getVisible
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.ViewUtil.html
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowRequestReservationNotesBinding

/**
 * リクエスト予約をする前の注意書き
 */
class RequestReservationNotesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<RequestReservationNotesModel, RowRequestReservationNotesBinding, ReservationConfirmFragment>(
        RowRequestReservationNotesBinding.inflate(inflater, viewGroup, false)
    ),
    ThrowVerificationResult.Receivable {

    // --------------------------------------------------------------------------------
    // Initializer
    // 事前処理

    init {
        register(binding.txtTitle) {
            view.text = html(
                "リクエスト予約では、<font color=\"#B00020\">サロンからの連絡をもって</font>予約が確定します<br/><br/>希望日時の予約が取れない場合など、日程調整が必要になることがありますので、予約後はサロンからのメッセージをお待ちいただき、必要に応じて返信をお願いします。"
            )
        }
        register(binding.checkbox) { item ->
            view.setOnCheckedChangeListener(null)
            // Only an explicit true ticks the box, so a null input (nothing entered yet) shows as
            // unchecked, the same as false.
            view.isChecked = item.requestBookingAgreement.input == true
            view.setOnCheckedChangeListener { _, isChecked ->
                item.requestBookingAgreement.enter(isChecked)
            }
        }
        register(binding.txtErrorMessage) { item ->
            // Verificationの受信箱をリセット
            item.requestBookingAgreement.throwVerificationResult.unregister(this@RequestReservationNotesHolder)
            item.requestBookingAgreement.throwVerificationResult.register(this@RequestReservationNotesHolder)
            // Reads the verifier's current error at once, so a row bound after verification has
            // already run shows the message without waiting for the next result.
            receive(item.requestBookingAgreement.throwVerificationResult.verifier.error)
        }.initializer {
            // The error line starts hidden; only receive with a non-null error makes it visible.
            view.gone()
        }
    }

    // --------------------------------------------------------------------------------
    // Receivable Function
    // 通知受信

    override fun receive(error: ResponseError?) {
        // A null error clears the text and hides the line. A non-null error shows its message, or
        // an empty string when the message is null.
        binding.txtErrorMessage.text = error?.message ?: ""
        binding.txtErrorMessage.visibility = getVisible(error != null)
    }

    // --------------------------------------------------------------------------------
    // Static Function
    // 静的関数
    // --------------------------------------------------------------------------------

    companion object : HolderFactory<RequestReservationNotesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RequestReservationNotesHolder {
            return RequestReservationNotesHolder(viewGroup, inflater)
        }
    }
}
