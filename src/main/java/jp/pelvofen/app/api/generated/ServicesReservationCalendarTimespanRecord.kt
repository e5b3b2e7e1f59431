/*
 * Serializable record of one reservation calendar timespan, in which begin, end and times stay
 * unparsed strings.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails if any key is absent.
 */
@Serializable
public data class ServicesReservationCalendarTimespanRecord(
    public val text: String,
    @SerialName("detail_text") public val detailText: String,
    public val begin: String,
    public val end: String,
    public val representation: String,
    public val times: List<String>,
)
