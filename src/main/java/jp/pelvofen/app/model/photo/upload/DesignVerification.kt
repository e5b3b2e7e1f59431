/*
 * Validates a photo's memo and each attached media item against the server's validation endpoints,
 * and sends server validation errors back to the field models they belong to. A photoId of 0 means
 * a new photo. The memo validator calls the create endpoint for a new photo and the update
 * endpoint otherwise. receive() splits one ResponseError by its nested field keys, and `all`
 * gathers the observables a screen can watch.
 */
package jp.pelvofen.app.model.photo.upload

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.NBMedia
import jp.pelvofen.app.api.generated.PhotoCreate
import jp.pelvofen.app.api.generated.PhotoUpdate
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.TemporaryMediaListModel
import jp.pelvofen.app.model.common.TemporaryMediaModel
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.VerificationModel

class DesignVerification(private val photoId: Int): ThrowVerificationResult.Receivable {
    val memo = TextInputVerification(VerificationModel { input ->
        // A new photo is validated through the create API, an existing one through the update API
        if (photoId == 0) {
            call(PhotoCreate.ValidationRequest(memo = input), PhotoCreate.validationApi)
        } else {
            call(PhotoUpdate.ValidationRequest(id = photoId, memo = input), PhotoUpdate.validationApi)
        }
    }).apply {
        enter("")
    }
    /**
     * Each media slot's validator sends only that slot's item, as a one-element list, to the
     * create validation endpoint, whatever the photoId.
     */
    val media = TemporaryMediaListModel(10) { index ->
        VerificationModel<NBMedia> { input ->
            call(PhotoCreate.ValidationRequest(media = listOf(input)), PhotoCreate.validationApi)
        }
    }

    val recipeInstructions: MutableList<TextInputVerification> = mutableListOf()

    /**
     * Built again on each access, so recipe instructions added after construction are included,
     * after the memo model and the media list.
     */
    val all: List<Observable> get() = listOf(memo.model as Observable, media) + recipeInstructions

    override fun receive(error: ResponseError?) {
        // A null error means there is nothing to route, so every field keeps its current state.
        error ?: return
        val errors = error.data.field.nested
        // Only TemporaryMediaModel items receive media errors, and each gets the whole error. The
        // memo gets just its nested part, rewrapped with the original status code.
        if (errors["media"] != null) {
            media.items.filterIsInstance<TemporaryMediaModel>().forEach {
                it.receiveErrors.receive(error)
            }
        }
        errors["memo"]?.let {
            memo.model.receive(ResponseError.validationError(error.statusCode, it))
        }
    }
}
