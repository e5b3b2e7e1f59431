package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecordQuestion

/**
 * 予約確認画面 QuestionItem
 */
class QuestionItem(
    val question: ServicesReservationReservationInfoRecordQuestion,
    val form: BookingForm
)
