/*
 * Requests recommended users tied to the model's user and loads the reply back into the same
 * model. The model's userId is sent as trigger_id, and limit is sent only when it is non-null.
 */
package jp.pelvofen.app.api.user

import jp.pelvofen.app.api.ResponseIsJsonArray
import jp.pelvofen.app.model.profile.RecommendedUsers
import org.json.JSONArray
import org.json.JSONObject

///////////////////////////////////////////////////////////////////////////////////////////////////
//
// ユーザー紹介リスト
//
///////////////////////////////////////////////////////////////////////////////////////////////////
class ListFollowingRecommendedUsers(val model: RecommendedUsers, limit: Int? = null) : ResponseIsJsonArray<RecommendedUsers>("user/get_recommended_users") {
    init {
        putParam("trigger_id", model.userId)
        limit?.let { putParam("limit", it) }
    }

    override fun onResponse(ob: JSONArray): RecommendedUsers {
        // The reply is a bare JSON array, so it is placed under "items" in a new object before
        // loadFrom reads it. loadFrom's result is returned.
        return model.loadFrom(JSONObject().apply {
            val json = this
            json.put("items", ob)
        })
    }
}
