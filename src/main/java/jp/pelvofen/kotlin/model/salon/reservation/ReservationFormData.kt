/*
 * Parses the reservation form payload in one generate call into a salon, its questions, notice
 * text, calendar, defaults, time spans and date-time patterns.
 */
package jp.pelvofen.kotlin.model.salon.reservation

import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.mutableListOf
import org.json.JSONObject

class ReservationFormData(val salon: Salon,
                          val questions: List<Question>,
                          val bookingNotice: String,
                          val calendar: String?,
                          val defaults: ReservationInfoDefaults?,
                          val timeSpans: List<TimeSpan>,
                          val datetimePatterns: List<ReservationDatetimePattern>) {

    companion object : ItemFactory<ReservationFormData> {
        override fun generate(data: JSONObject) : ReservationFormData {

            // The salon object is required, and a missing one throws NullPointerException through
            // !!.
            val salon = Salon.generate(data.optJSONObject("salon")!!)
            val questions = mutableListOf(data.optJSONArray("questions"), Question)
            val bookingNotice = data.optString("booking_notice", "")
            // The calendar is kept as raw JSON text, and is null when it is absent or not an
            // object.
            val calendar = data.optJSONObject("calendar")?.toString()
            val defaults = ReservationInfoDefaults.optLoadFrom(data.optJSONObject("defaults"))
            val timeSpans = mutableListOf(data.optJSONArray("timespans"), TimeSpan)
            // Unlike questions and timespans, this array uses getJSONArray, so a missing key
            // throws JSONException.
            val datetimePatterns = mutableListOf(data.getJSONArray("datetime_patterns"), ReservationDatetimePattern)

            return ReservationFormData(salon, questions, bookingNotice, calendar, defaults, timeSpans, datetimePatterns)
        }
    }
}
