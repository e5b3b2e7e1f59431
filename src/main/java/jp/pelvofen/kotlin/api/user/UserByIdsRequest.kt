/*
 * Looks up users by id and keeps UserCache in step with the reply: each id found and parsed is
 * cached and returned, and each id that is absent or not loaded is removed from the cache.
 */
package jp.pelvofen.kotlin.api.user

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.profile.User
import jp.pelvofen.kotlin.util.cache.UserCache

import org.json.JSONArray
import org.json.JSONObject

open class UserByIdsRequest(val ids: Array<Long>) : ResponseIsJsonObject<List<User>>("user/byids") {

    init {
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        putParam("ids", array)
    }

    override fun onResponse(ob: JSONObject): List<User> {
        val list = mutableListOf<User>()
        // With ids [1, 2] and only key "1" in the reply, user 1 is cached and returned while id 2
        // is dropped from the cache; the list keeps the order of ids.
        ids.forEach { id ->
            ob.optJSONObject(id.toString())?.let {
                User.optLoadFrom(it)
            }?.also { user ->
                UserCache.instance().put(user)
                list.add(user)
            } ?: run {
                // unregist caches
                UserCache.instance().remove(id)
            }
        }
        return list
    }

}
