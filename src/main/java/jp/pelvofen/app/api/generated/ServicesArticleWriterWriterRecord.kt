/*
 * Holds an id, an NBImage icon, a name, a title and a description, and can be encoded and decoded
 * with kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesArticleWriterWriterRecord(
    val id: Int,
    val icon: NBImage,
    val name: String,
    val title: String,
    val description: String,
)
