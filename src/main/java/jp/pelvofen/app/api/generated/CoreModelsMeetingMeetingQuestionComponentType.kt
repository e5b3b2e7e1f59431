/*
 * Lists the five input widget types a meeting question may use, each tied to its API string, and
 * routes JSON conversion through the companion serializer built on StringEnum.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * 質問コンポーネント種別。[label] は API 文字列値
 *
 * @property label API 文字列値
 */
@Serializable(with = CoreModelsMeetingMeetingQuestionComponentType.Serializer::class)
enum class CoreModelsMeetingMeetingQuestionComponentType(
  override val label: String,
) : StringEnum {
  /**
   * `textfield`
   */
  TEXTFIELD("textfield"),

  /**
   * `textarea`
   */
  TEXTAREA("textarea"),

  /**
   * `radio`
   */
  RADIO("radio"),

  /**
   * `select`
   */
  SELECT("select"),

  /**
   * `checkbox`
   */
  CHECKBOX("checkbox"),
  ;

  /**
   * Passes this enum's class to the shared StringEnum serializer base.
   */
  companion object Serializer :
    StringEnum.Companion.Serializer<CoreModelsMeetingMeetingQuestionComponentType>(
      CoreModelsMeetingMeetingQuestionComponentType::class
    )
}
