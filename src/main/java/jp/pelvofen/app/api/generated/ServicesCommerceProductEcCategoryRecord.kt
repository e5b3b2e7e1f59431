/*
 * Holds one category entry, an id and name, for kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesCommerceProductEcCategoryRecord(
    val id: Int,
    val name: String,
)
