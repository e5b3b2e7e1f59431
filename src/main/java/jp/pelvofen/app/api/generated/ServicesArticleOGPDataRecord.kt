/*
 * Serializable record of a url, title and description; image may be absent from decoded input, in
 * which case it defaults to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesArticleOGPDataRecord(
    val url: String,
    val image: NBImage? = null,
    val title: String,
    val description: String
)
