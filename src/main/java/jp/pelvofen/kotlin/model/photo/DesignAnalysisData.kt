/*
 * Parses a photo's analysis statistics from JSON: view, like and album counts for the last day,
 * the last week and in total, each exposed as a display string. Each count missing from the JSON
 * is stored as -1 and shown as a dash.
 */
package jp.pelvofen.kotlin.model.photo

import java.util.Date
import jp.pelvofen.util.Dates
import org.json.JSONObject

class DesignAnalysisData(val photoCreateDate: Date, ob: JSONObject) {
    /**
     * Marks an absent value. A real -1 from the server cannot be told apart and is also shown as
     * the dash.
     */
    private val notFoundValue = -1
    private val notFound = "-"
    val minDateForTotalPv: Date?
    private val pvInLastDate: Int
    private val pvInLastWeek: Int
    private val totalPv: Int
    private val likeCountInLastDate: Int
    private val likeCountInLastWeek: Int
    private val totalLikeCount: Int
    private val albumCountInLastDate: Int
    private val albumCountInLastWeek: Int
    private val totalAlbumCount: Int

    init {
        // The text form of the marker stands for a missing date, so a missing key gives null,
        // while any other string goes to Dates.parseIsoDate.
        val s = ob.optString("min_date_for_total_pv", notFoundValue.toString())
        minDateForTotalPv = if (s != notFoundValue.toString()) Dates.parseIsoDate(s) else null
        pvInLastDate = ob.optInt("pv_in_last_date", notFoundValue)
        pvInLastWeek = ob.optInt("pv_in_last_week", notFoundValue)
        totalPv = ob.optInt("total_pv", notFoundValue)
        likeCountInLastDate = ob.optInt("like_count_in_last_date", notFoundValue)
        likeCountInLastWeek = ob.optInt("like_count_in_last_week", notFoundValue)
        totalLikeCount = ob.optInt("total_like_count", notFoundValue)
        albumCountInLastDate = ob.optInt("album_count_in_last_date", notFoundValue)
        albumCountInLastWeek = ob.optInt("album_count_in_last_week", notFoundValue)
        totalAlbumCount = ob.optInt("total_album_count", notFoundValue)
    }

    /**
     * For example, a total_pv of 42 gives 42, while a missing total_pv gives -1 and so a dash.
     */
    private fun Int.getValue(): String {
        return if (this != notFoundValue) this.toString() else notFound
    }

    val accessDatePv: String get() { return pvInLastDate.getValue() }
    val accessWeekPv: String get() { return pvInLastWeek.getValue() }
    val accessTotalPv: String get() { return totalPv.getValue() }

    val likeDatePv: String get() { return likeCountInLastDate.getValue() }
    val likeWeekPv: String get() { return likeCountInLastWeek.getValue() }
    val likeTotalPv: String get() { return totalLikeCount.getValue() }

    val albumDatePv: String get() { return albumCountInLastDate.getValue() }
    val albumWeekPv: String get() { return albumCountInLastWeek.getValue() }
    val albumTotalPv: String get() { return totalAlbumCount.getValue() }
}
