/*
 * Maps an article entry's snake_case JSON keys to Kotlin properties for kotlinx.serialization;
 * openDatetime is decoded through NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only openDatetime and newerVersionId have defaults, so those two may be absent and become null;
 * a missing key for any other property makes decoding fail.
 */
@Serializable
public data class ServicesArticleArticleRecord(
  @SerialName("id")
  public val id: Int,
  @SerialName("title")
  public val title: String,
  @SerialName("description")
  public val description: String,
  @SerialName("eyecatch")
  public val eyecatch: NBImage,
  @SerialName("open_datetime")
  @Serializable(with = NBDatetimeSerializer::class)
  public val openDatetime: NBDatetime? = null,
  @SerialName("pr_flag")
  public val prFlag: Boolean,
  @SerialName("bookmark_count")
  public val bookmarkCount: Int,
  @SerialName("newer_version_id")
  public val newerVersionId: Int? = null,
)
