/*
 * Holds one talk event as a serializable record with its author, kind, read and disabled flags,
 * text content, creation time and optional attachments such as an image, reservation, contact,
 * thanks or stamp.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake-case JSON keys are mapped through SerialName, and kind and createDatetime go through their
 * own serializers. The five attachment fields default to null, so input without those keys still
 * decodes.
 */
@Serializable
public data class ServicesTalksEventsTalkEventRecord(
  public val id: kotlin.Int,
  public val author: ServicesRecordsUsersSimpleSimpleUserRecord,
  @SerialName("by_salon")
  public val bySalon: kotlin.Boolean,
  @Serializable(with = CoreModelsSalonsTalkSalonTalkEventKind.Serializer::class)
  public val kind: CoreModelsSalonsTalkSalonTalkEventKind,
  @SerialName("read_flag")
  public val readFlag: kotlin.Boolean,
  public val content: kotlin.String,
  public val image: NBImage? = null,
  public val reservation: ServicesReservationRecordReservationRecord? = null,
  public val contact: ServicesTalksEventsContactRecord? = null,
  public val thanks: ServicesReservationRecordThanksForVisitRecord? = null,
  public val stamp: ServicesMiscStampStampRecord? = null,
  @SerialName("create_datetime")
  @Serializable(with = NBDatetimeSerializer::class)
  public val createDatetime: NBDatetime,
  @SerialName("disabled_flag")
  public val disabledFlag: kotlin.Boolean,
)
