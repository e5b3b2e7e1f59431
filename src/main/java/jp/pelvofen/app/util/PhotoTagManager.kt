/*
 * Shared cache of photo tag categories and tags, replaced together by loadFrom and queried by id
 * through linear scans of both lists.
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.api.generated.ApiV6ServicesStartPhotoTagsRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord

class PhotoTagManager {

    companion object {
        private var instance : PhotoTagManager? = null
        @JvmStatic
        fun instance() = instance ?: PhotoTagManager().apply {
            instance = this
        }
    }

    var categories: List<ServicesPhotosRecordTagsTagCategoryRecord> = listOf()
        private set

    var tags: List<ServicesPhotosRecordTagsDescribedTagRecord> = listOf()
        private set

    /**
     * Replaces both lists outright; nothing is merged with earlier data.
     */
    fun loadFrom(data: ApiV6ServicesStartPhotoTagsRecord) {
        synchronized(this) {
            categories = data.categories
            tags = data.tags
        }
    }

    /**
     * Empty when the category has no tags or nothing has been loaded yet.
     */
    fun tags(categoryId: Int): List<ServicesPhotosRecordTagsDescribedTagRecord> {
        return tags.filter { it.categoryId == categoryId }
    }

    fun tagName(categoryId: Int, photoTagId: Int): String {
        // Returns an empty string, not null, when the tag is missing or belongs to another
        // category.
        return tags(categoryId).firstOrNull { it.id == photoTagId }?.name ?: ""
    }

    fun category(categoryId: Int): ServicesPhotosRecordTagsTagCategoryRecord? {
        return categories.firstOrNull { it.id == categoryId }
    }

    /**
     * Searches across every category; if ids repeat, the first match wins.
     */
    fun photoTag(photoTagId: Int): ServicesPhotosRecordTagsDescribedTagRecord? {
        return tags.firstOrNull { it.id == photoTagId }
    }
}
