/*
 * Describes one day in a salon's business schedule, with holiday and national-holiday flags.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Date, opening and closing stay raw strings, so no parsing happens here.
 */
@Serializable
public data class ServicesSalonsScheduleBusinessScheduleRecordDate(
  public val date: String,
  public val opening: String,
  public val closing: String,
  @SerialName("holiday_flag")
  public val holidayFlag: Boolean,
  @SerialName("national_holiday_flag")
  public val nationalHolidayFlag: Boolean,
)
