/*
 * Defines the three visibility levels for a tag master, keyed by API strings such as read_only,
 * and registers the companion below as the serializer for kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * タグマスタの公開範囲。[label] は API 文字列値
 *
 * @property label API 文字列値
 */
@Serializable(with = CoreModelsPhotosPhotoTagMasterVisibility.Serializer::class)
enum class CoreModelsPhotosPhotoTagMasterVisibility(
  override val label: String,
) : StringEnum {
  /**
   * `all`
   */
  ALL("all"),

  /**
   * `read_only`
   */
  READ_ONLY("read_only"),

  /**
   * `detail_only`
   */
  DETAIL_ONLY("detail_only"),
  ;

  /**
   * Follows the same pattern as the string enums above it: this class is handed to the StringEnum
   * serializer base.
   */
  companion object Serializer :
    StringEnum.Companion.Serializer<CoreModelsPhotosPhotoTagMasterVisibility>(
      CoreModelsPhotosPhotoTagMasterVisibility::class
    )
}
