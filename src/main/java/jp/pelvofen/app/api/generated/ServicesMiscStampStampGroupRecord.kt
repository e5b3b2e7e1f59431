/*
 * Serializable stamp group whose id, name, image and nested stamp list encode as one object.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesMiscStampStampGroupRecord (
    val id: Int,
    val name: String,
    val image: NBImage,
    val stamps: List<ServicesMiscStampStampRecord>,
)
