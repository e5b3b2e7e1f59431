/*
 * Gives each user generation a decade label typed as a String, so TEN_TO_TWENTY carries "10" as
 * text, not the number 10; the companion serves as its serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * ユーザーの世代。
 */
@Serializable(with = CoreModelsGenerationGeneration.Serializer::class)
public enum class CoreModelsGenerationGeneration(public override val label: String) : StringEnum {
  TEN_TO_TWENTY("10"),

  TWENTY_TO_THIRTY("20"),

  THIRTY_TO_FORTY("30"),

  FORTY_TO_FIFTY("40"),

  FROM_FIFTY("50"),
  ;

  public companion object Serializer :
      StringEnum.Companion.Serializer<CoreModelsGenerationGeneration>(CoreModelsGenerationGeneration::class)
}
