/*
 * Reads the photo tag categories and tags once from JSON stored in NBPrefs, then answers lookups
 * by id over those two lists. The singleton builds the lists on its first instance() call.
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.model.photo.PhotoTag
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory
import org.json.JSONObject

class PhotoTagManager {

    companion object {
        @JvmStatic
        private var instance: PhotoTagManager? = null

        @JvmStatic
        fun instance(): PhotoTagManager {
            return instance ?: PhotoTagManager().also { instance = it }
        }
    }

    val categories: List<PhotoTagCategory>
    val tags: List<PhotoTag>

    init {
        // The JSON is parsed only here, so a later change to photoTagsJson is not seen by an
        // existing instance.
        val json = JSONObject(NBPrefs.instance().photoTagsJson)
        categories = mutableListOf(json.optJSONArray("categories"), PhotoTagCategory)
        tags = mutableListOf(json.optJSONArray("tags"), PhotoTag)
    }

    fun tags(categoryId: Int): List<PhotoTag> {
        return tags.filter {
            it.categoryId == categoryId
        }
    }

    fun tagName(categoryId: Int, photoTagId: Int): String {
        // The tag must match both the category and the tag id; the first match wins.
        return tags(categoryId).firstOrNull {
            it.id == photoTagId
        }?.name.orEmpty()
    }

    fun category(categoryId: Int): PhotoTagCategory? {
        return categories.firstOrNull {
            it.id == categoryId
        }
    }

    fun photoTag(photoTagId: Int): PhotoTag? {
        return tags.firstOrNull {
            it.id == photoTagId
        }
    }

}
