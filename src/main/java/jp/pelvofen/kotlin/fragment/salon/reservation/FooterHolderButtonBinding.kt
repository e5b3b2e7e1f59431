/*
 * Sends each validation event to the send button: its state follows success, a click always calls
 * onSend, and its label depends on success and on instant booking.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import jp.pelvofen.kotlin.fragment.salon.ValidationEvent
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.binder.ViewBinder

/**
 * [ReservationConfirmFragment]で利用される、送信ボタンのcallback
 *
 * バリデーション成功時: 予約を確定可能であるという体裁を整える。
 * バリデーション失敗時: 予約を確定できないということをわからせる。
 * @property isInstantBooking 即時予約フラグ
 * @property fragment 送信処理を行うフラグメント
 */
class FooterHolderButtonBinding(private val isInstantBooking: Boolean,
                                private val fragment: ReservationConfirmFragment)
    : (ViewBinder<NbButton, ValidationEvent>, @ParameterName("it") ValidationEvent) -> Unit {
    override fun invoke(binder: ViewBinder<NbButton, ValidationEvent>, event: ValidationEvent) {
        binder.view.update(event.isSuccess)
        // The listener is attached on every event, including failures, so onSend runs even while
        // validation fails.
        binder.view.setOnClickListener { fragment.onSend() }
        // On success, instant booking shows 予約する and request booking shows 予約をリクエストする; on failure
        // the label is the model's sendButtonTitle.
        binder.view.text = when (event.isSuccess) {
            true -> if (isInstantBooking) "予約する" else "予約をリクエストする"
            false -> fragment.model.sendButtonTitle
        }
    }
}
