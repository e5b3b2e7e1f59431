/*
 * Enumerates the bonus point kinds for each grant as string labels; the companion Serializer,
 * built from this class, handles their serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 付与ごとのボーナスポイント種別。
 */
@Serializable(with = CoreModelsCommercePointEcAdditionalPointKind.Serializer::class)
public enum class CoreModelsCommercePointEcAdditionalPointKind(public override val label: String) :
    StringEnum {
  BRAND("brand"),

  BRAND_LINE("brand_line"),

  CATEGORY("category"),

  PRODUCT("product"),

  CAMPAIGN("campaign"),

  WITH_SUBSCRIPTION("with_subscription"),
  /**
   * The semicolon closes the entry list so the companion object can follow.
   */
  ;

  public companion object Serializer :
      StringEnum.Companion.Serializer<CoreModelsCommercePointEcAdditionalPointKind>(
          CoreModelsCommercePointEcAdditionalPointKind::class)
}
