/*
 * Enumerates the order values a search request can carry; each constant holds a label string that
 * can differ from its name, as CREATE_DATETIME holds "create".
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = ServicesArticleBaseSearchArticleBaseRequestOrder.Serializer::class)
public enum class ServicesArticleBaseSearchArticleBaseRequestOrder(
  public override val label: kotlin.String,
) : StringEnum {
  SCORE("score"),
  CREATE_DATETIME("create"),
  UPDATE_DATETIME("update"),
  OPEN_DATETIME("open"),
  PV_COUNT("pv"),
  WEEKLY_PV_COUNT("weekly_pv"),
  TAG_SCORE("tag_score"),
  BOOKMARK_COUNT("bookmark_count"),
  BOOKMARK_TIMESTAMP("bookmark_timestamp"),
  ;

  /**
   * The companion is the serializer named in the annotation, built from StringEnum's generic
   * serializer for this enum class.
   */
  public companion object Serializer :
      StringEnum.Companion.Serializer<ServicesArticleBaseSearchArticleBaseRequestOrder>(kClass =
      ServicesArticleBaseSearchArticleBaseRequestOrder::class)
}
