/*
 * Uploads a bitmap as a Base64 string and loads the temporary image reference from the server's
 * reply into the given model.
 */
package jp.pelvofen.kotlin.api.design

import android.graphics.Bitmap
import android.util.Base64

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.TemporaryImage
import jp.pelvofen.kotlin.util.Base64Encoder

import org.json.JSONObject

class UploadTemporaryImageRequest(val model: TemporaryImage, val bmp: Bitmap) :
        ResponseIsJsonObject<TemporaryImage>("upload_temporary_image") {
    init {
        isErrorDisplayEnabled = false
        disableLogForRequestParams()
    }

    /**
     * Encoding waits until the request starts rather than running at construction, and the sent
     * value is prefixed with blob:.
     */
    override fun onRequestStart() {
        val encoded = Base64Encoder().encode(bmp, Base64.NO_WRAP)
        putParam("image", "blob:$encoded")
    }

    override fun onResponse(ob: JSONObject): TemporaryImage {
        return model.loadFrom(ob)
    }

}
