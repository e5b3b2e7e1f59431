/*
 * Ranking aggregation periods are sent as the integers 0 to 3, DAILY through ALL, and the
 * IntEnum-based companion is registered as their serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 「集計期間」
 *
 * @property label API 整数値
 */
@Serializable(with = CoreModelsRankingsRankingSpan.Serializer::class)
enum class CoreModelsRankingsRankingSpan(override val label: Int) : IntEnum {
  /**
   * 0
   */
  DAILY(0),

  /**
   * 1
   */
  WEEKLY(1),

  /**
   * 2
   */
  MONTHLY(2),

  /**
   * 3
   */
  ALL(3),
  ;

  companion object Serializer :
    IntEnum.Companion.Serializer<CoreModelsRankingsRankingSpan>(
      CoreModelsRankingsRankingSpan::class
    )
}
