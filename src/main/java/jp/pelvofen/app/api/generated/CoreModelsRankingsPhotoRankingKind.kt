/*
 * Photo ranking kinds are carried as integers rather than strings, so label is an Int and the
 * IntEnum serializer base is used; for example, FOOT is sent as 2.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 「種別」
 *
 * @property label API 整数値
 */
@Serializable(with = CoreModelsRankingsPhotoRankingKind.Serializer::class)
enum class CoreModelsRankingsPhotoRankingKind(
  override val label: Int,
) : IntEnum {
  /**
   * 0
   */
  ALL(0),

  /**
   * 1
   */
  HAND(1),

  /**
   * 2
   */
  FOOT(2),
  ;

  companion object Serializer :
    IntEnum.Companion.Serializer<CoreModelsRankingsPhotoRankingKind>(
      CoreModelsRankingsPhotoRankingKind::class
    )
}
