/*
 * Creates a photo from the upload properties and the temporary media keys, then stores the new
 * photo id from the reply in photoData.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.MediaTemporaryModel
import jp.pelvofen.kotlin.model.photo.upload.UploadProperty

import org.json.JSONArray
import org.json.JSONObject

class PhotoCreateRequest(val photoData: UploadProperty, tempModel: MediaTemporaryModel, twitterEnabled: Boolean) :
        ResponseIsJsonObject<Boolean>("photo/create") {
    init {
        putParams(photoData.properties)

        // images must hold at least one entry; the first entry's s3TmpKey names its parameter, and
        // its video thumbnail, if any, is sent as image.
        tempModel.images.first()?.also { temp ->
            putParam(temp.s3TmpKey, temp.s3Tmp!!)
            temp.videoThumbnailTemporary?.also {
                putParam("image", it.s3Tmp!!)
            }
        }

        // sub_images is always sent, as an empty array when no entry qualifies.
        val temps = JSONArray()
        tempModel.images
                .filter { img -> img.s3TmpKey == "sub_images" && img.s3Tmp != null }
                .forEach { img -> temps.put(img.s3Tmp) }
        putParam("sub_images", temps)

        if (twitterEnabled) {
            val targets = JSONObject()
            targets.put("twitter", twitterEnabled)
            putParam("share_targets", targets)
        }
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        photoData.photoId = ob.optLong("data")
        return true
    }
}
