/*
 * Looks up several talks by id: the ids go out as a JSON array, and the reply is read as an object
 * keyed by each id written as a string.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.talk.Talk

import org.json.JSONArray
import org.json.JSONObject

open class TalkByIdsRequest(val ids: Array<Int>) : ResponseIsJsonObject<List<Talk>>("salon_talk/byids") {

    init {
        val array = JSONArray()
        ids.forEach {
            array.put(it)
        }
        putParam("ids", array)
    }

    override fun onResponse(ob: JSONObject): List<Talk> {
        val list = mutableListOf<Talk>()
        // Results follow the order of ids, and ids missing from the reply or not loaded by
        // optLoadFrom are skipped; for ids [3, 7] with only key "3" present, one Talk comes back.
        ids.forEach { id ->
            ob.optJSONObject(id.toString())?.let {
                Talk.optLoadFrom(it)
            }?.also { user ->
                list.add(user)
            }
        }
        return list
    }

}
