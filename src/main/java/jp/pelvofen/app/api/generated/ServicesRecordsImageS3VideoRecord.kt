/*
 * Serializable video record with pixel size, a float duration and a URL; every field is required,
 * since none has a default.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsImageS3VideoRecord(
  val width: Int,
  val height: Int,
  val duration: Float,
  val url: String,
)
