/*
 * Requests a page of salon talks, adding the model's scrolling key only when it is non-empty, and
 * loads the reply back into the TalkListModel that was passed in.
 */
package jp.pelvofen.kotlin.api.salon.talk

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.salon.talk.TalkListModel

import org.json.JSONObject

class TalkListRequest(val model: TalkListModel) : ResponseIsJsonObject<TalkListModel>("salon_talk/list_talks") {

    init {
        model.scrollingKey.takeIf { it.isNotEmpty() }?.let {
            putParam("scrolling_key", it)
        }
    }

    override fun onResponse(ob: JSONObject): TalkListModel {
        return model.loadFrom(ob)
    }

}
