/*
 * Serializable photo summary whose images are NBImage values; kawaiiCount maps to the kawaii_count
 * key, and price alone may be absent, defaulting to null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsPhotosSimpleSimplePhotoRecord(
  val id: Int,
  val memo: String,
  @SerialName("kawaii_count")
  val kawaiiCount: Int,
  val price: Int? = null,
  val images: List<NBImage>,
)
