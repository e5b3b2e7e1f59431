package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.model.verification.InputVerification

/**
 * リクエスト予約をする前の注意書き
 */
class RequestReservationNotesModel(
    val requestBookingAgreement: InputVerification<Boolean>
)
