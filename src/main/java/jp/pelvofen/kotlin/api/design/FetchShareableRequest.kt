/*
 * Fetches account shareability settings with no parameters, fills the caller's ShareabilityModel
 * from the reply and returns what its loadFrom returns.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.upload.ShareabilityModel

import org.json.JSONObject

class FetchShareableRequest(val model: ShareabilityModel) :
        ResponseIsJsonObject<ShareabilityModel>("account/sharable") {
    override fun onResponse(ob: JSONObject): ShareabilityModel? {
        return model.loadFrom(ob)
    }
}
