/*
 * Loads a page of salon reviews into the given TimelineModel: the model's scrollingKey is sent as
 * the scrolling parameter, and the response JSON goes to model.loadFrom, whose result is returned.
 */
package jp.pelvofen.app.api.salon.review

import jp.pelvofen.app.api.ResponseIsJsonObject
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.TimelineModel
import org.json.JSONObject

class ReviewListRequest<T : Observable>(val model: TimelineModel<T>) : ResponseIsJsonObject<TimelineModel<T>>("salon/review/list") {

    init {
        putScrollingParam(model.scrollingKey)
    }

    override fun onResponse(ob: JSONObject): TimelineModel<T> {
        return model.loadFrom(ob)
    }
}
