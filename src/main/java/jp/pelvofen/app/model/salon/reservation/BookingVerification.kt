/*
 * Collects the checks for a salon booking form. Name, kana name and phone are each validated by a
 * server request that carries the salon id and only that one field. Payment method and the three
 * agreement checkboxes are judged locally. Email has its own verifier. `all` exposes the field
 * models for observing, and `isSuccessful` combines every model with the email result.
 */
package jp.pelvofen.app.model.salon.reservation

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.SalonReservationMake
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.EmailVerification
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.verification.InputVerification
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.model.verification.VerificationModel

/**
 * Sent with every server validation request, so the server judges each field for this salon.
 */
class BookingVerification(
    val salonId: Int
) : ThrowVerificationResult.Receivable {

    /**
     * The request passes only salonId and the entered name and leaves the other fields out, so
     * each field can be validated on its own.
     */
    val name = TextInputVerification(VerificationModel { name ->
        SalonReservationMake.ValidationRequest(
            salonId = salonId,
            name = name
        ).call(SalonReservationMake.validationApi)
    })

    val nameKana = TextInputVerification(VerificationModel { nameKana ->
        SalonReservationMake.ValidationRequest(
            salonId = salonId,
            nameKana = nameKana
        ).call(SalonReservationMake.validationApi)
    })

    val tel = TextInputVerification(VerificationModel { tel ->
        SalonReservationMake.ValidationRequest(
            salonId = salonId,
            tel = tel
        ).call(SalonReservationMake.validationApi)
    })

    // 支払い方法を選択
    val paymentMethod = InputVerification(VerificationModel<PaymentMethodInputResult?> { result ->
        when (result?.kind) {
            // Paying at the salon needs no further check. A null result or any other kind falls to
            // the last branch and fails with paymentMethodNotFound.
            PaymentMethod.Kind.Local -> Verification.Result.success()
            PaymentMethod.Kind.Online -> when {
                // Choosing online without picking a card fails with onlinePaymentNotFound. A card
                // whose item is not available at this salon fails with thisCardNotAvailable,
                // carrying its payment method payload.
                result.onlinePayment == null -> Verification.Result.error(
                    ResponseError.onlinePaymentNotFound()
                )
                result.onlinePayment.item.availableThisSalon -> Verification.Result.success()
                else -> Verification.Result.error(
                    ResponseError.thisCardNotAvailable(result.onlinePayment.item.paymentMethod.payload)
                )
            }
            else -> Verification.Result.error(ResponseError.paymentMethodNotFound())
        }
    })

    /**
     * Only true passes, so both an unchecked box and no entry fail with the default notAgreed
     * message.
     */
    val notesAgreement = InputVerification(VerificationModel<Boolean> { result ->
        when (result) {
            true -> Verification.Result.success()
            else -> Verification.Result.error(ResponseError.notAgreed())
        }
    })

    /**
     * Same rule as notesAgreement, but with its own message so the user can tell which notice is
     * still unaccepted.
     */
    val requestBookingAgreement = InputVerification(VerificationModel<Boolean> { result ->
        when (result) {
            true -> Verification.Result.success()
            else -> Verification.Result.error(ResponseError.notAgreed("リクエスト予約に関する注意文に同意してください"))
        }

    })

    val cancelPolicy = InputVerification(VerificationModel<Boolean> { result ->
        when (result) {
            true -> Verification.Result.success()
            else -> Verification.Result.error(ResponseError.notAgreed("キャンセルポリシーに関する注意文に同意してください"))
        }
    })

    val email = EmailVerification()

    override fun receive(error: ResponseError?) {

    }

    /**
     * Email is not listed here, although isSuccessful still requires email.verified.
     */
    val all: List<Observable> get() = listOf(
        name.model,
        nameKana.model,
        tel.model,
        notesAgreement.model,
        requestBookingAgreement.model,
        cancelPolicy.model,
        paymentMethod.model
    )

    /**
     * Evaluation stops at the first failing model; email counts through its verified flag rather
     * than a model.
     */
    val isSuccessful: Boolean get() = name.model.isSuccessful
            && nameKana.model.isSuccessful
            && tel.model.isSuccessful
            && notesAgreement.model.isSuccessful
            && requestBookingAgreement.model.isSuccessful
            && cancelPolicy.model.isSuccessful
            && email.verified
            && paymentMethod.model.isSuccessful

}
