/*
 * Validation callback that sets a TextView binder's visibility from the instant-booking flag
 * alone.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.widget.TextView
import jp.pelvofen.kotlin.fragment.salon.ValidationEvent
import jp.pelvofen.kotlin.view.binder.ViewBinder

/**
 * [ReservationConfirmFragment]で利用される、[FooterHolder]バリデーション時処理のcallback
 *
 * 即時予約サロンである場合、テキスト非表示
 * 即時予約サロンではない場合、テキスト表示
 *
 * @property isInstantBooking 即時予約フラグ
 */
class FooterHolderVisibility(
        private val isInstantBooking: Boolean
) : (ViewBinder<TextView, ValidationEvent>, @ParameterName("it") ValidationEvent) -> Unit {
    override fun invoke(binder: ViewBinder<TextView, ValidationEvent>, event: ValidationEvent) {
        // The event is ignored, so every call gives the same result: visible only when
        // isInstantBooking is false, passed as a one-element spread array.
        binder.setVisible(conditions = *booleanArrayOf(!isInstantBooking))
    }
}
