/*
 * Sends the upload properties as an update to an existing photo; any response that reaches
 * onResponse yields true without the body being read.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.upload.UploadProperty

import org.json.JSONObject

class PhotoEditRequest(photoData: UploadProperty) :
        ResponseIsJsonObject<Boolean>("photo/update") {
    init {
        putParams(photoData.properties)
    }

    override fun onResponse(ob: JSONObject): Boolean? {
        return true
    }
}
