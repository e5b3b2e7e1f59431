/*
 * Maps each event category to the string the API sends, such as SPECIAL_SEMINAR to
 * special_seminar, and hands JSON conversion to the companion serializer named in the
 * @Serializable annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * イベント種別。[label] は API 文字列値
 *
 * @property label API 文字列値
 */
@Serializable(with = CoreModelsMeetingMeetingEventPelvofenLabCategory.Serializer::class)
enum class CoreModelsMeetingMeetingEventPelvofenLabCategory(
  override val label: String,
) : StringEnum {
  /**
   * `campaign`
   */
  CAMPAIGN("campaign"),

  /**
   * `event`
   */
  EVENT("event"),

  /**
   * `special_seminar`
   */
  SPECIAL_SEMINAR("special_seminar"),

  /**
   * `regular_seminar`
   */
  REGULAR_SEMINAR("regular_seminar"),
  ;

  /**
   * Doubles as the companion object, so the annotation above can refer to it by class.
   */
  companion object Serializer :
    StringEnum.Companion.Serializer<CoreModelsMeetingMeetingEventPelvofenLabCategory>(
      CoreModelsMeetingMeetingEventPelvofenLabCategory::class
    )
}
