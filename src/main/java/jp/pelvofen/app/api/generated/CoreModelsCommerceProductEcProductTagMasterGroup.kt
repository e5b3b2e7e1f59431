/*
 * Names the three tag groups, color, texture and feature, each with a lower-case string label and
 * serialized through the companion object.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * タグのグループ。「色 / 質感 / 特徴」の 3 グループ。
 */
@Serializable(with = CoreModelsCommerceProductEcProductTagMasterGroup.Serializer::class)
public enum class CoreModelsCommerceProductEcProductTagMasterGroup(public override val label:
    String) : StringEnum {
  COLOR("color"),

  TEXTURE("texture"),

  FEATURE("feature"),
  ;

  public companion object Serializer :
      StringEnum.Companion.Serializer<CoreModelsCommerceProductEcProductTagMasterGroup>(
          CoreModelsCommerceProductEcProductTagMasterGroup::class)
}
