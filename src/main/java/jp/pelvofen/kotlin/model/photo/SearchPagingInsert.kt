/*
 * Search paging step that stores each returned photo in the shared map by id, so a repeated id
 * keeps the later photo. It then hands the map to onPagingInsert.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.common.ResultCallback

internal class SearchPagingInsert(private val map: MutableMap<Long, Photo>, private val model: DesignSearchTimelineModel, private val callback: ResultCallback<*>) : (List<Photo>) -> Unit {
    override fun invoke(response: List<Photo>) {
        for (photo in response) {
            map[photo.id] = photo
        }
        onPagingInsert(model, callback, map)
    }
}
