/*
 * Holds the inputs of a salon contact form and validates each one. Every text field is checked by
 * sending a SalonContactMake validation request that carries the salon id and only that field, so
 * fields are validated one by one. The kind always passes, and the agreement check reads whichever
 * kind is entered at that moment. restore and save move all inputs, including the email's, through
 * a Bundle under fixed keys. receive spreads the per-field messages of a server error onto the
 * matching field models.
 */
package jp.pelvofen.app.model.salon.contact

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.CoreModelsSalonsBasicSalonContactKind
import jp.pelvofen.app.api.generated.SalonContactMake
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.EmailVerification
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.verification.InputVerification
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.model.verification.VerificationModel
import kotlin.coroutines.resume

class ContactVerification(val salonId: Int, kind: CoreModelsSalonsBasicSalonContactKind) :
    ThrowVerificationResult.Receivable {
    companion object {
        private const val EXTRA_NAME = "ex_name"
        private const val EXTRA_NAME_KANA = "ex_name_kana"
        private const val EXTRA_TEL = "ex_tel"
        private const val EXTRA_CONTENT = "ex_content"
        private const val EXTRA_KIND = "ex_kind"
        private const val EXTRA_AGREEMENT = "ex_agreement"
    }

    /**
     * Only name is set on the request besides salonId, so the server's answer covers this one
     * field; nameKana, tel and content below follow the same pattern.
     */
    val name: TextInputVerification = TextInputVerification(VerificationModel { name, c ->
        SalonContactMake.ValidationRequest(
            salonId = salonId,
            name = name
        ).call(SalonContactMake.validationApi, c)
    })
    val nameKana: TextInputVerification = TextInputVerification(VerificationModel { nameKana, c ->
        SalonContactMake.ValidationRequest(
            salonId = salonId,
            nameKana = nameKana
        ).call(SalonContactMake.validationApi, c)
    })
    val tel: TextInputVerification = TextInputVerification(VerificationModel { tel, c ->
        SalonContactMake.ValidationRequest(
            salonId = salonId,
            tel = tel
        ).call(SalonContactMake.validationApi, c)
    })
    val content: TextInputVerification = TextInputVerification(VerificationModel { content, c ->
        SalonContactMake.ValidationRequest(
            salonId = salonId,
            content = content
        ).call(SalonContactMake.validationApi, c)
    })
    /**
     * Its validator always succeeds; it is seeded with the constructor's kind so that agreement
     * can read kind.input from the start.
     */
    val kind: InputVerification<CoreModelsSalonsBasicSalonContactKind> =
        InputVerification(VerificationModel<CoreModelsSalonsBasicSalonContactKind> { _, c ->
            c.resume(Verification.Result.success())
        }).apply {
            enter(kind)
        }
    val agreement: InputVerification<Boolean> = InputVerification(VerificationModel<Boolean> { agreed, c ->
        // agreement is only required for booking requests
        if (this.kind.input == CoreModelsSalonsBasicSalonContactKind.BOOKING_REQUEST && !agreed) {
            c.resume(Verification.Result.error(ResponseError.notAgreed()))
        } else {
            c.resume(Verification.Result.success())
        }
    }).apply {
        // Starts unchecked, which fails validation only while kind is BOOKING_REQUEST.
        enter(false)
    }
    /**
     * Rebuilt on each access; the kind model is left out, and so is email, which is a separate
     * EmailVerification.
     */
    val all: List<Observable>
        get() = listOf(
            name.model, // 0
            nameKana.model, // 1
            tel.model, // 2
            content.model, // 3
            agreement.model // 4
        )

    val email = EmailVerification()

    fun restore(args: Bundle) {
        name.enter(args.getString(EXTRA_NAME))
        nameKana.enter(args.getString(EXTRA_NAME_KANA))
        tel.enter(args.getString(EXTRA_TEL))
        content.enter(args.getString(EXTRA_CONTENT))
        email.restore(args)
        // Compares the stored string with each kind's label; a missing or unmatched value falls
        // back to GENERAL.
        kind.enter(
            CoreModelsSalonsBasicSalonContactKind.values().find {
                it.label == args.getString(EXTRA_KIND)
            } ?: CoreModelsSalonsBasicSalonContactKind.GENERAL
        )
        // getBoolean returns false when the key is absent, so the box then restores unchecked.
        agreement.enter(args.getBoolean(EXTRA_AGREEMENT))
    }

    fun save(args: Bundle) {
        args.putString(EXTRA_NAME, name.input)
        args.putString(EXTRA_NAME_KANA, nameKana.input)
        args.putString(EXTRA_TEL, tel.input)
        args.putString(EXTRA_CONTENT, content.input)
        email.save(args)
        // A null kind or agreement is written as a default, so these keys are always present for
        // restore.
        args.putString(EXTRA_KIND, kind.input?.label ?: "")
        args.putBoolean(EXTRA_AGREEMENT, agreement.input ?: false)
    }

    /**
     * Only nested errors keyed content, name, name_kana and tel are forwarded, each rewrapped as a
     * validation error with the original status code. Other keys are ignored, and a null error
     * changes nothing.
     */
    override fun receive(error: ResponseError?) {
        if (error == null) {
            return
        }
        val invalids = error.data.field.nested
        invalids["content"]?.apply {
            content.model.receive(ResponseError.validationError(error.statusCode, this))
        }
        invalids["name"]?.apply {
            name.model.receive(ResponseError.validationError(error.statusCode, this))
        }
        invalids["name_kana"]?.apply {
            nameKana.model.receive(ResponseError.validationError(error.statusCode, this))
        }
        invalids["tel"]?.apply {
            tel.model.receive(ResponseError.validationError(error.statusCode, this))
        }
    }
}
