/*
 * Asks for the ids of photos next to a given photo in a timeline, loads the reply into the model,
 * then returns the items array as ids.
 */
package jp.pelvofen.kotlin.api.design

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.photo.NeighboringTimelineModel
import jp.pelvofen.kotlin.util.JsonUtils

import org.json.JSONObject

class ListNeighboringPhotoIds(val model: NeighboringTimelineModel) :
        ResponseIsJsonObject<Array<Long>>("photo/list_neighboring_ids") {
    init {
        putParam("photo_id", model.photoId)
        putParam("apply_timeline_filter", model.filterEnabled)
        // A null or empty scrolling key is left out of the parameters.
        val key: String? = model.scrollingKey?.takeIf { it.isNotEmpty() }
        key?.apply {
            putParam("scrolling_key", key)
        }
    }

    override fun onResponse(ob: JSONObject): Array<Long>? {
        model.loadFrom(ob)
        return JsonUtils.parseLongArray(ob.optJSONArray("items"))
    }
}
