/*
 * Salon ranking kind has a single constant, ALL, whose API integer is 0; it still goes through the
 * IntEnum companion serializer, like the other ranking kinds.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 「種別」
 *
 * @property label API 整数値
 */
@Serializable(with = CoreModelsRankingsSalonRankingKind.Serializer::class)
enum class CoreModelsRankingsSalonRankingKind(
  override val label: Int,
) : IntEnum {
  /**
   * 0
   */
  ALL(0),
  ;

  companion object Serializer :
    IntEnum.Companion.Serializer<CoreModelsRankingsSalonRankingKind>(
      CoreModelsRankingsSalonRankingKind::class
    )
}
