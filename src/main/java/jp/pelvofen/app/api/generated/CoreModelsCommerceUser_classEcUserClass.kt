/*
 * Lists the user classes, one plain user and three salon tiers, each tagged with a string label
 * and serialized by its companion object.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * ユーザークラス。
 */
@Serializable(with = CoreModelsCommerceUser_classEcUserClass.Serializer::class)
public enum class CoreModelsCommerceUser_classEcUserClass(public override val label: String) :
    StringEnum {
  USER("user"),

  SALON("salon"),

  LIGHT_SALON("light_salon"),

  PRIMARY_SALON("primary_salon"),
  ;

  public companion object Serializer :
      StringEnum.Companion.Serializer<CoreModelsCommerceUser_classEcUserClass>(
          CoreModelsCommerceUser_classEcUserClass::class)
}
