/*
 * Holds one brand entry, including its image, as a kotlinx.serialization data class.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesCommerceProductEcBrandRecord(
    val id: Int,
    val name: String,
    val manufacturer: String,
    val image: NBImage,
)
