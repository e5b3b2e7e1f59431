/*
 * Serializable record of a hash string plus integers x and y, all required when decoding.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsImageBlurHashRecord(
    val hash: String,
    val x: Int,
    val y: Int,
)
