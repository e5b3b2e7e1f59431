/*
 * Pairs a tag category record with the integer ids of its tags.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord

open class DesignTag(val category: ServicesPhotosRecordTagsTagCategoryRecord, val tags: List<Int>)
