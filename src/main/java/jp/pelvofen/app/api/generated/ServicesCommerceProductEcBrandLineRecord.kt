/*
 * Serializable record pairing an integer id with a name string.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesCommerceProductEcBrandLineRecord(
    val id: Int,
    val name: String,
)
