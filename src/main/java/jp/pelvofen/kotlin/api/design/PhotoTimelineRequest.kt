/*
 * Loads a page of a design timeline from a path the caller gives, sends the model's scrolling key
 * and filter flag, and fills the model.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel

import org.json.JSONObject

class PhotoTimelineRequest(path: String, val model: DesignTimelineModel) :
        ResponseIsJsonObject<DesignTimelineModel>(path) {
    init {
        // Null or empty keys are left out.
        val key: String? = model.scrollingKey?.takeIf { it.isNotEmpty() }
        key?.apply {
            putParam("scrolling_key", this)
        }
        putParam("apply_timeline_filter", model.filterEnabled)
    }

    override fun onResponse(ob: JSONObject): DesignTimelineModel? {
        return model.loadFrom(ob) as DesignTimelineModel
    }
}
