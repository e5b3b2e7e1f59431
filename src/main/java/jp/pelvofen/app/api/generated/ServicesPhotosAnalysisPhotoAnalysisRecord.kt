/*
 * Holds one photo's analysis counters (page views, likes and album additions, each for the last
 * date, the last week and in total) and decodes them from snake_case JSON keys with
 * kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property is nullable or has a default, so decoding fails if any of the ten keys is missing or
 * null; minDateForTotalPv is kept as an unparsed String.
 */
@Serializable
data class ServicesPhotosAnalysisPhotoAnalysisRecord(
    @SerialName("min_date_for_total_pv")
    val minDateForTotalPv: String,

    @SerialName("pv_in_last_date")
    val pvInLastDate: Int,

    @SerialName("pv_in_last_week")
    val pvInLastWeek: Int,

    @SerialName("total_pv")
    val totalPv: Int,

    @SerialName("like_count_in_last_date")
    val likeCountInLastDate: Int,

    @SerialName("like_count_in_last_week")
    val likeCountInLastWeek: Int,

    @SerialName("total_like_count")
    val totalLikeCount: Int,

    @SerialName("album_count_in_last_date")
    val albumCountInLastDate: Int,

    @SerialName("album_count_in_last_week")
    val albumCountInLastWeek: Int,

    @SerialName("total_album_count")
    val totalAlbumCount: Int,
)
