/*
 * Collects the fields of a nail note form and checks each one on the server as it is entered.
 * Every field is a TextInputVerification whose model sends only that field: to the create
 * validation API when nailnoteId is 0, or to the update API together with the id otherwise. Values
 * come from a server record through set, or from a Bundle through restore, and save writes them
 * back under the same keys. As a ThrowVerificationResult.Receivable, receive splits an error
 * response by field name and hands each part to the matching field model.
 */
package jp.pelvofen.app.model.nailnote

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.NBMedia
import jp.pelvofen.app.api.generated.NailnoteCreate
import jp.pelvofen.app.api.generated.NailnoteUpdate
import jp.pelvofen.app.api.generated.ServicesNailnoteNailnoteRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.TemporaryMediaListModel
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.Verification
import jp.pelvofen.app.model.verification.VerificationModel
import jp.pelvofen.app.util.Dates
import java.util.Date
import kotlin.coroutines.resume

/**
 * A nailnoteId of 0 selects the create API in every field model, and any other value selects the
 * update API with the id.
 */
class NailnoteVerification(private val nailnoteId: Int): ThrowVerificationResult.Receivable {

    companion object {

        private const val EXTRA_GELS = "ex_gels"
        private const val EXTRA_MEMO = "ex_memo"
        private const val EXTRA_DURATION = "ex_duration"
        private const val EXTRA_PRICE = "ex_price"
        private const val EXTRA_VISITED_DATE = "ex_visited_date"

    }

    val gel = TextInputVerification(VerificationModel { input, c ->
        if (nailnoteId == 0) {
            NailnoteCreate.ValidationRequest(
                    gels = input
            ).call(NailnoteCreate.validationApi, c)
        } else {
            NailnoteUpdate.ValidationRequest(
                    gels = input,
                    id = nailnoteId
            ).call(NailnoteUpdate.validationApi, c)
        }
    }).apply {
        // Starts empty so the field has an input before set or restore fills it.
        enter("")
    }

    val memo = TextInputVerification(VerificationModel { input, c ->
        if (nailnoteId == 0) {
            NailnoteCreate.ValidationRequest(
                    memo = input
            ).call(NailnoteCreate.validationApi, c)
        } else {
            NailnoteUpdate.ValidationRequest(
                    memo = input,
                    id = nailnoteId
            ).call(NailnoteUpdate.validationApi, c)
        }
    }).apply {
        enter("")
    }

    /**
     * Only input that toIntOrNull can parse reaches the server: "30" is sent as 30, while "" or
     * "3.5" give null and succeed at once.
     */
    val duration = TextInputVerification(VerificationModel { input, c ->
        input.toIntOrNull()?.let { value ->
            if (nailnoteId == 0) {
                NailnoteCreate.ValidationRequest(
                        duration = value
                ).call(NailnoteCreate.validationApi, c)
            } else {
                NailnoteUpdate.ValidationRequest(
                        duration = value,
                        id = nailnoteId
                ).call(NailnoteUpdate.validationApi, c)
            }
            // Leaves the lambda so the success resume below runs only for input that is not a
            // number.
            return@VerificationModel
        }
        // Input that is not a number is not checked by the server
        c.resume(Verification.Result.success())
    }).apply {
        enter("")
    }

    /**
     * Same flow as duration: numeric input is validated on the server, and anything else succeeds
     * without a request.
     */
    val price = TextInputVerification(VerificationModel { input, c ->
        input.toIntOrNull()?.let { value ->
            if (nailnoteId == 0) {
                NailnoteCreate.ValidationRequest(
                        price = value
                ).call(NailnoteCreate.validationApi, c)
            } else {
                NailnoteUpdate.ValidationRequest(
                        price = value,
                        id = nailnoteId
                ).call(NailnoteUpdate.validationApi, c)
            }
            return@VerificationModel
        }
        // Input that is not a number is not checked by the server
        c.resume(Verification.Result.success())
    }).apply {
        enter("")
    }

    val visitedDate = TextInputVerification(VerificationModel { input, c ->
        if (nailnoteId == 0) {
            NailnoteCreate.ValidationRequest(
                    visitedDate = input
            ).call(NailnoteCreate.validationApi, c)
        } else {
            NailnoteUpdate.ValidationRequest(
                    visitedDate = input,
                    id = nailnoteId
            ).call(NailnoteUpdate.validationApi, c)
        }
    }).apply {
        // Defaults to the current date, formatted as an ISO date string.
        enter(Dates.formatIsoDate(Date()))
    }

    /**
     * Each media item gets its own model, which validates one NBMedia sent as a single-element
     * list.
     */
    val media = TemporaryMediaListModel(12, model@{ i ->
        return@model VerificationModel<NBMedia> { input, c ->
            if (nailnoteId == 0) {
                NailnoteCreate.ValidationRequest(
                        media = listOf(input)
                ).call(NailnoteCreate.validationApi, c)
            } else {
                NailnoteUpdate.ValidationRequest(
                        media = listOf(input),
                        id = nailnoteId
                ).call(NailnoteUpdate.validationApi, c)
            }
        }
    })

    /**
     * Fills the form from a server record. A null duration or price stays null instead of becoming
     * the text "null".
     */
    fun set(nailnote: ServicesNailnoteNailnoteRecord) {
        gel.enter(nailnote.gels)
        memo.enter(nailnote.memo)
        duration.enter(nailnote.duration?.toString())
        price.enter(nailnote.price?.toString())
        visitedDate.enter(nailnote.visitedDate)
        // Each image is passed to media.set with its video URL, which is null when the image has
        // no video, and its baseUrl.
        nailnote.images.forEach { image ->
            media.set(image.video?.url, image.baseUrl)
        }
    }

    /**
     * Reads the keys that save writes, so a round trip through the same Bundle restores every
     * field.
     */
    fun restore(args: Bundle) {
        gel.enter(args.getString(EXTRA_GELS))
        memo.enter(args.getString(EXTRA_MEMO))
        duration.enter(args.getString(EXTRA_DURATION))
        price.enter(args.getString(EXTRA_PRICE))
        visitedDate.enter(args.getString(EXTRA_VISITED_DATE))
        media.restore(args)
    }

    fun save(args: Bundle) {
        args.putString(EXTRA_GELS, gel.input)
        args.putString(EXTRA_MEMO, memo.input)
        args.putString(EXTRA_DURATION, duration.input)
        args.putString(EXTRA_PRICE, price.input)
        args.putString(EXTRA_VISITED_DATE, visitedDate.input)
        media.save(args)
    }

    /**
     * A null error means nothing to report, so no field state changes.
     */
    override fun receive(error: ResponseError?) {
        if (error == null) {
            return
        }
        // The nested map is keyed by field name, and only "media", "gels" and "memo" are routed
        // here.
        error.data.field.nested.let { errors ->
            if (errors["media"] != null) {
                // The whole response goes to every TemporaryMediaModel in the list, because the
                // error is not split per item.
                media.items.filterIsInstance<TemporaryMediaModel>().forEach { temporaryMediaModel ->
                    temporaryMediaModel.receiveErrors.receive(error)
                }
            }
            // Rewraps the field error as a validation error with the original status code, so the
            // field model sees only its own part.
            errors["gels"]?.let { fieldError ->
                gel.model.receive(ResponseError.validationError(error.statusCode, fieldError))
            }
            errors["memo"]?.let { fieldError ->
                memo.model.receive(ResponseError.validationError(error.statusCode, fieldError))
            }
        }
    }

}
