/*
 * Serializable recipe step; description has no default, so JSON lacking it fails to decode.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosOperationsRecipeStep(
    val description: String,
)
