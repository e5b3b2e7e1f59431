/*
 * Fetches recommended users for a trigger id with an optional limit, and parses the JSON array
 * reply into a ListModel of User through JsonUtils.parseArray.
 */
package jp.pelvofen.kotlin.api.user

import jp.pelvofen.kotlin.api.ResponseIsJsonArray
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.JsonUtils

import org.json.JSONArray

class ListFollowingRecommendedUsers(triggerId: Long, limit: Int? = null) : ResponseIsJsonArray<ListModel<User>>("user/get_recommended_users") {
    init {
        putParam("trigger_id", triggerId)
        // A null limit sends no limit parameter at all.
        limit?.let { putParam("limit", it) }
    }

    override fun onResponse(ob: JSONArray): ListModel<User> {
        return JsonUtils.parseArray(ListModel<User>(), ob, User)
    }
}
