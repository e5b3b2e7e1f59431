/*
 * Exposes the tag ids selected for one category, read once when the object is built.
 */
package jp.pelvofen.app.view.photo.search

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.model.photo.PhotoSearchConditions

class PhotoColorTag(val item: ServicesPhotosRecordTagsTagCategoryRecord, val conditions: PhotoSearchConditions) {
    /**
     * Falls back to an empty list when the category has no entry.
     */
    val colorTagIds: List<Int> = conditions.tags[item.id] ?: arrayListOf()
}
