/*
 * Builds a request for one page of a salon's talk events from the model's salon id and paging key,
 * then fills that same model from the reply.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.talk.EventListModel

import org.json.JSONObject

class EventListRequest(val model: EventListModel) : ResponseIsJsonObject<EventListModel>("salon_talk/list_events") {

    init {
        putParam("salon_id", model.salonId)
        // An empty scrolling key leaves the parameter out rather than sending an empty value.
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
    }

    override fun onResponse(ob: JSONObject): EventListModel {
        return model.loadFrom(ob)
    }

}
