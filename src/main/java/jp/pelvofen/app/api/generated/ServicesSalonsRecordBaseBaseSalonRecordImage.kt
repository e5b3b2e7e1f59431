/*
 * Serializes an integer id, a caption string and a nested NBImage together, with every field
 * required.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesSalonsRecordBaseBaseSalonRecordImage(
  val id: Int,
  val caption: String,
  val image: NBImage,
)
