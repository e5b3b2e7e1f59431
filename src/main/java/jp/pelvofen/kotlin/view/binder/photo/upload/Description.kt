/*
 * Pairs the upload and hashtag models for a photo description and exposes the upload data's
 * comment.
 */
package jp.pelvofen.kotlin.view.binder.photo.upload

import jp.pelvofen.kotlin.model.photo.HashTagModel
import jp.pelvofen.kotlin.model.photo.upload.UploadModel

class Description(val uploadModel: UploadModel, val hashTagModel: HashTagModel) {
    val comment: String
        get() = uploadModel.data.comment
}
