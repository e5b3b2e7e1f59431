/*
 * Image record with pixel size, base URL and id, plus optional blurhash and video, decoded by
 * kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only blurhash and video may be absent in JSON and then default to null; baseUrl reads key
 * "base_url".
 */
@Serializable
data class ServicesArticleAdminArticleContentImageRecord(
  val width: Int,
  val height: Int,
  val blurhash: ServicesRecordsImageBlurHashRecord? = null,
  @SerialName("base_url")
  val baseUrl: String,
  val video: ServicesRecordsImageS3VideoRecord? = null,
  val id: Int,
)
