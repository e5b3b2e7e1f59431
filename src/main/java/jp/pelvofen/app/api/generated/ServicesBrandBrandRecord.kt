/*
 * Holds an id, a name, a URL string and an NBImage logo, and can be encoded and decoded with
 * kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesBrandBrandRecord(
    val id: Int,
    val name: String,
    val url: String,
    val logo: NBImage,
)
