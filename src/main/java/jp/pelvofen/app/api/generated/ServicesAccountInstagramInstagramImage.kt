/*
 * Serializable pair of Instagram image URLs, mapped from the snake_case keys image_url and
 * thumbnail_url.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesAccountInstagramInstagramImage(

    @SerialName("image_url")
    val imageUrl: String,

    @SerialName("thumbnail_url")
    val thumbnailUrl: String
)
