/*
 * Base for paged event timelines keyed by event id, where subclasses narrow the parsed items
 * through predicate.
 */
package jp.pelvofen.kotlin.model.event

import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string

import org.json.JSONObject

abstract class MeetingEvents(val identify: String) : TimelineModel<Int, MeetingEvent>() {

    protected open val predicate: (MeetingEvent) -> Boolean = { true }

    override fun getElementId(element: MeetingEvent): Number {
        return element.id
    }

    override fun onLoadFrom(ob: JSONObject) {
        // Stores the key for the next page, then appends only the items that pass predicate.
        scrollingKey = ob.string("scrolling_key")
        addAll(JsonUtils.parseArray(ArrayList(), ob.optJSONArray("items"), MeetingEvent).filter(predicate))
    }
}
