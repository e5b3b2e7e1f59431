/*
 * Question and answer pair attached to a described tag.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecordTagsDescribedTagRecordFaq(
    val question: String,
    val answer: String,
)
