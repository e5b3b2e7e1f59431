/*
 * Decodes a JSON object with a required integer id and string name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsReviewSalonReviewRecordPractitioner(
    val id: Int,
    val name: String,
)
