/*
 * Requests a promotion ad URL for a photo id and returns the data field.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject

import org.json.JSONObject

class IssuePromotionAdUrl(id: Int) : ResponseIsJsonObject<String>("photo/issue_promotion_ad_url") {
    init {
        // Turns off the base class's error display for this request.
        isErrorDisplayEnabled = false
        putParam("id", id)
    }

    override fun onResponse(ob: JSONObject): String? {
        return ob.optString("data")
    }
}
