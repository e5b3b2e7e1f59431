/*
 * Requests a page of stamps, sending the model's scrolling key only when it is non-empty, and
 * loads the reply into the same Stamps model it was given.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.talk.Stamps

import org.json.JSONObject

class ListStamps(val model: Stamps) : ResponseIsJsonObject<Stamps>("salon_talk/list_stamps") {

    init {
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
    }

    override fun onResponse(ob: JSONObject): Stamps {
        return model.loadFrom(ob)
    }

}
