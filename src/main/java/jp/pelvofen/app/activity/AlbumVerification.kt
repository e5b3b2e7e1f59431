/*
 * Validates an album's title and description as the user types by sending each value to a server
 * validation endpoint. It uses the update request when albumId is positive and the create request
 * otherwise. set pre-fills only the empty fields from a fetched record, and save and restore carry
 * the typed text through a Bundle under the same two keys. receive splits a server error into
 * per-field validation errors so each input model shows its own message.
 */
package jp.pelvofen.app.activity

import android.os.Bundle
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.PhotoAlbumCreate
import jp.pelvofen.app.api.generated.PhotoAlbumUpdate
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.verification.TextInputVerification
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.VerificationModel

class AlbumVerification(val albumId: Int): ThrowVerificationResult.Receivable {

    companion object {
        private const val EXTRA_TITLE = "ex_title"
        private const val EXTRA_DESCRIPTION = "ex_description"
    }

    val title: TextInputVerification
    val description: TextInputVerification

    init {
        title = TextInputVerification(VerificationModel { input, continuation ->
            if (albumId > 0) {
                PhotoAlbumUpdate.ValidationRequest(
                    albumId,
                    input
                ).call(PhotoAlbumUpdate.validationApi, continuation)
            } else {
                PhotoAlbumCreate.ValidationRequest(
                    input
                ).call(PhotoAlbumCreate.validationApi, continuation)
            }
        })
        description = TextInputVerification(VerificationModel { input, continuation ->
            if (albumId > 0) {
                // Only description is passed by name, so this check sends the description alone.
                PhotoAlbumUpdate.ValidationRequest(
                    albumId,
                    description = input
                ).call(PhotoAlbumUpdate.validationApi, continuation)
            } else {
                PhotoAlbumCreate.ValidationRequest(
                    description = input
                ).call(PhotoAlbumCreate.validationApi, continuation)
            }
        })
    }

    /**
     * Builds a new list on each access, with title first and description second.
     */
    val all: List<Observable>
        get() = listOf(title, description)

    fun set(model: ServicesPhotosAlbumRecordPhotoAlbumRecord) {
        var tt: String? = model.title
        // True when the input is null or empty. A null input gives null != false, which is true.
        // An input of "abc" gives false != false, so the record's title is dropped and the user's
        // text is kept.
        if (title.input?.isEmpty() != false && !tt.isNullOrEmpty()) {
            // タイトルの入力がなければ
        } else {
            tt = null
        }
        tt?.let { title.enter(it) }
        var dd: String? = model.description
        if (description.input?.isEmpty() != false && !dd.isNullOrEmpty()) {

        } else {
            dd = null
        }
        dd?.let { description.enter(it) }
    }

    fun restore(args: Bundle) {
        title.enter(args.getString(EXTRA_TITLE))
        description.enter(args.getString(EXTRA_DESCRIPTION))
    }
    fun save(args: Bundle) {
        args.putString(EXTRA_TITLE, title.input)
        args.putString(EXTRA_DESCRIPTION, description.input)
    }
    override fun receive(error: ResponseError?) {
        error ?: return
        // Only the title and description entries of the nested field map are routed, and each
        // keeps the original status code.
        error.data.field.nested["title"]?.let {
            title.model.receive(ResponseError.validationError(error.statusCode, it))
        }
        error.data.field.nested["description"]?.let {
            description.model.receive(ResponseError.validationError(error.statusCode, it))
        }
    }
}
