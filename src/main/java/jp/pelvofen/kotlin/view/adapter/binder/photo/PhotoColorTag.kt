/*
 * Pairs a tag category with search conditions; colorTagIds lists the chosen tag ids for that
 * category and is empty when there are none.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo

import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory

class PhotoColorTag constructor(val item: PhotoTagCategory, val conditions: PhotoSearchConditions) {
    val colorTagIds: List<Int> = (conditions.tags[item.id] ?: ArrayList<Int>()) as ArrayList<Int>
}
