/*
 * Requests a temporary video upload target and wraps its url, s3_key and fields in a Response.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class GenerateTemporaryVideoUploadUrl : ResponseIsJsonObject<GenerateTemporaryVideoUploadUrl.Response>("generate_temporary_video_upload_url") {
    inner class Response(val url: String, val s3Key: String, val fieldsOb: JSONObject) {
        constructor(ob: JSONObject, fieldsOb: JSONObject) :
                this(ob.optString("url"), ob.optString("s3_key"), fieldsOb)
    }

    override fun onResponse(ob: JSONObject): Response? {
        // getJSONObject throws if fields is absent, whereas the optString reads for url and s3_key
        // never throw.
        return Response(ob, ob.getJSONObject("fields"))
    }
}
