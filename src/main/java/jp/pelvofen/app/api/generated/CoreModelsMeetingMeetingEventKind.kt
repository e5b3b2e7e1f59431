/*
 * Lists the three event kinds, offline, online and application, as string-labelled entries whose
 * companion object is the serializer named by the class annotation.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

/**
 * イベントの種類。
 */
@Serializable(with = CoreModelsMeetingMeetingEventKind.Serializer::class)
public enum class CoreModelsMeetingMeetingEventKind(public override val label: String) : StringEnum {
  OFFLINE("offline"),

  ONLINE("online"),

  APPLICATION("application"),
  ;

  public companion object Serializer :
      StringEnum.Companion.Serializer<CoreModelsMeetingMeetingEventKind>(CoreModelsMeetingMeetingEventKind::class)
}
