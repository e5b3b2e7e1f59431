/*
 * Keyword of a described tag, with its word and ruby strings.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecordTagsDescribedTagRecordKeyword(
    val word: String,
    val ruby: String,
)
