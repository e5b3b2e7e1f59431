/*
 * Serializable result carrying a liked flag and an integer count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosLikeToggleLikeResult(
    val liked: Boolean,
    val count: Int,
)
