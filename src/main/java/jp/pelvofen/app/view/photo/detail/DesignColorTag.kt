/*
 * Colour tag groups that reuse DesignTag's category and tag-list handling unchanged.
 */
package jp.pelvofen.app.view.photo.detail

import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord

class DesignColorTag(
    category: ServicesPhotosRecordTagsTagCategoryRecord,
    tags: List<Int>,
) : DesignTag(category, tags)
