/*
 * Fetches a single salon talk by salon id and builds a Talk from the whole reply object through
 * Talk.generate.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.talk.Talk

import org.json.JSONObject

class FetchTalkRequest(salonId: Int) : ResponseIsJsonObject<Talk>("salon_talk/fetch") {

    init {
        putParam("salon_id", salonId)
    }

    override fun onResponse(ob: JSONObject): Talk {
        return Talk.generate(ob)
    }

}
