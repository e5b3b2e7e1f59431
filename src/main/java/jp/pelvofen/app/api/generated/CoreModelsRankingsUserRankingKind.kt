/*
 * User ranking kinds are sent as integers: ALL is 0, POINT is 1 and FOLLOWER is 2, and conversion
 * is registered to the IntEnum-based companion serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 「種別」
 *
 * @property label API 整数値
 */
@Serializable(with = CoreModelsRankingsUserRankingKind.Serializer::class)
enum class CoreModelsRankingsUserRankingKind(
  override val label: Int,
) : IntEnum {
  /**
   * 0
   */
  ALL(0),

  /**
   * 1
   */
  POINT(1),

  /**
   * 2
   */
  FOLLOWER(2),
  ;

  companion object Serializer :
    IntEnum.Companion.Serializer<CoreModelsRankingsUserRankingKind>(
      CoreModelsRankingsUserRankingKind::class
    )
}
