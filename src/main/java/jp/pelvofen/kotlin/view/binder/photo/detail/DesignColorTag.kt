/*
 * Adds no members to DesignTag; category and tags pass straight through.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.photo.PhotoTagCategory

class DesignColorTag(
    category: PhotoTagCategory,
    tags: List<Int>
) : DesignTag(category, tags)
