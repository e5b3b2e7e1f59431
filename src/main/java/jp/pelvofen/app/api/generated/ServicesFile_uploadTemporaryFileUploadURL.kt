/*
 * Serializable temporary upload target holding a URL, form fields, an S3 key and two related URLs.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so every key must be present when decoding; SerialName maps
 * snake_case keys.
 */
@Serializable
data class ServicesFile_uploadTemporaryFileUploadURL(
    val url: String,
    val fields: Map<String, String>,
    @SerialName("s3_key") val s3Key: String,
    @SerialName("s3tmp_url") val s3tmpUrl: String,
    @SerialName("presigned_url") val presignedUrl: String
)
