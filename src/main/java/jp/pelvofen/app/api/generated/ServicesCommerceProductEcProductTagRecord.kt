/*
 * Serializable product tag record; image defaults to null, so input without that key still
 * decodes.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesCommerceProductEcProductTagRecord(
    val id: Int,
    val group: CoreModelsCommerceProductEcProductTagMasterGroup,
    val name: String,
    val image: NBImage? = null
)
