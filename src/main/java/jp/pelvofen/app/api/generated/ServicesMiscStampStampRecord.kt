/*
 * Serializable stamp record holding an integer id, a name and an NBImage.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
public data class ServicesMiscStampStampRecord(
    public val id: Int,
    public val name: String,
    public val image: NBImage,
)
