/*
 * Carries a salon review reply: its comment plus creation and update times and user IDs.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Snake_case JSON keys map through SerialName, and both timestamps use NBDatetimeSerializer.
 */
@Serializable
public data class ServicesSalonsReviewSalonReviewRecordReply(
  public val comment: String,
  @SerialName("create_datetime")
  @Serializable(NBDatetimeSerializer::class)
  public val createDatetime: NBDatetime,
  @SerialName("update_datetime")
  @Serializable(NBDatetimeSerializer::class)
  public val updateDatetime: NBDatetime,
  @SerialName("create_user_id")
  public val createUserId: Int,
  @SerialName("update_user_id")
  public val updateUserId: Int,
)
