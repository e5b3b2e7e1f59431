/*
 * Groups a photo tag category with the ids of its tags.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.photo.PhotoTagCategory

open class DesignTag(val category: PhotoTagCategory, val tags: List<Int>)
