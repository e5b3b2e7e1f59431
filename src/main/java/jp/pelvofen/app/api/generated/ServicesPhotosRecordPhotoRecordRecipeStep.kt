/*
 * Holds one recipe step's text, decoded by kotlinx.serialization from a required description key.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesPhotosRecordPhotoRecordRecipeStep(
    val description: String,
)
