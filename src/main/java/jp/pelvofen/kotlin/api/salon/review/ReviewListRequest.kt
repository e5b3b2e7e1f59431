/*
 * Requests the next part of the review timeline, continuing from the model's scrolling key when it
 * is not empty, and returns the result of loading the response into that model.
 */
package jp.pelvofen.kotlin.api.salon.review

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.TimelineModel
import org.json.JSONObject

class ReviewListRequest<T : Observable>(val model: TimelineModel<Int, T>) : ResponseIsJsonObject<TimelineModel<Int, T>>("salon/review/list") {

    init {
        // An empty key sends no scrolling_key, and a non-empty key is sent as it is.
        val key = model.scrollingKey.isNotEmpty().let{ if (it) {model.scrollingKey } else {null}}
        key?.let {
            putParam("scrolling_key", key)
        }
    }

    override fun onResponse(ob: JSONObject): TimelineModel<Int, T> {
        return model.loadFrom(ob)
    }
}
