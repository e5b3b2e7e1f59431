/*
 * Holds one reservation, built from a JSON object by the companion's generate. generate turns
 * epoch values into Dates and turns empty fields into null. It builds the nested status, customer,
 * tax, practitioner and photo objects through their own factories. The computed properties compare
 * stored values with the current clock on each read, so their results change over time while the
 * object stays the same. Kind maps numeric status ids to constants, and ReservationState looks it
 * up while parsing.
 */
package jp.pelvofen.kotlin.model.salon.talk

import java.util.Date

import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.common.Record
import jp.pelvofen.kotlin.model.profile.PersonalInfo
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.Tax
import jp.pelvofen.kotlin.model.salon.TaxIndication
import jp.pelvofen.kotlin.util.ItemFactory
import jp.pelvofen.kotlin.util.string
import jp.pelvofen.util.Dates

import org.json.JSONObject

class Reservation(
        val id: Int,
        val salonId: Int,
        val status: ReservationState,
        /** お客様情報 */
        val customer: PersonalInfo,
        /** 即時予約フラグ */
        val isInstant: Boolean,
        /** サマリ情報がある場合はtrue */
        val hasOrganizedData: Boolean,
        /** 希望日時  */
        val preferredDates: List<Date>,
        val simpleCalendarPreferredTimestamp: String,
        /** 予定日  */
        val reservedDate: Date?,
        /** キャンセル期限時間  */
        val cancelDeadline: Long?,
        /** 所要時間 */
        val duration: Int,
        /** 税表示情報 */
        val tax: Tax,
        /** 価格  */
        val price: Int,
        /** メニュー情報 */
        val menus: String,
        /** 担当者 */
        val practitioner: Practitioner?,
        /** 注意事項 */
        val note: String,
        /** 予約時のお客様の質問  */
        val questions: String,
        /** 依頼内容 */
        val content: String,
        /** 写真ID */
        val photoId: Long?,
        /** 写真 */
        val photoImage: NBImage?,
        /** 初回来店か否か */
        val isFirstVisit: Boolean?
) : Record()  {

    /**
     * cancelDeadline is multiplied by 1000 before it is compared with milliseconds, so it is read
     * as seconds: a deadline of 1700000000 is compared as 1700000000000 ms. A null deadline counts
     * as 0, which gives false.
     */
    val cancelEnabled: Boolean
        get() = (cancelDeadline ?: 0L) * 1000L > System.currentTimeMillis()

    /**
     * A null reservedDate gives false, and the null check lets reservedDate.time compile on the
     * val.
     */
    val isFuture: Boolean
        get() = reservedDate != null && reservedDate.time > System.currentTimeMillis()

    /**
     * Only the last entry of preferredDates is checked, in the order the JSON array gave them. An
     * empty list gives false.
     */
    val isPreferredDateFuture: Boolean
        get() = preferredDates.lastOrNull()?.let { it.time > System.currentTimeMillis() } ?: false

    /**
     * Gives an empty string when there is no deadline or when formatting returns null; otherwise
     * it gives the date in Tokyo time.
     */
    val cancelDeadlineDate: String
        get() {
            return when (cancelDeadline) {
                null -> ""
                else -> Dates.formatForTokyo("yyyy/M/d(E) HH:mm", Dates.parse(cancelDeadline)) ?: ""
            }
        }

    /**
     * The ids are not contiguous (1 and 6 are absent), so those values fail in lookup.
     */
    enum class Kind(val id: Int) {

        /** 対応中 */
        Handling(2),
        /** 予約確定 */
        Reserved(3),
        /** キャンセル（お客様） */
        Canceled(4),
        /** 来店済み */
        Visited(5),
        /** 忘れる？要確認 */
        Failed(7),
        /** キャンセル（サロン） */
        ForceCanceled(8);

        companion object {
            @JvmStatic
            fun lookup(id: Int): Kind {
                // An unknown id throws AssertionError rather than returning a default, and this
                // stops the whole reservation from being parsed.
                return values().find { it.id == id } ?: throw AssertionError("id is not found.($id)")
            }
        }
    }

    companion object : ItemFactory<Reservation> {
        override fun generate(ob: JSONObject): Reservation {
            val preferredDates = mutableListOf<Date>()
            val photoData = ob.optJSONObject("photo")

            // Entries that Dates.parse turns into null are skipped, so the list can be shorter
            // than the array. A missing array leaves it empty.
            ob.optJSONArray("preferred_datetimes")?.let {
                for (i in 0 until it.length()) {
                    Dates.parse(it.optLong(i))?.let {
                        preferredDates.add(it)
                    }
                }
            }

            return Reservation(
                    ob.optInt("id"),
                    ob.optInt("salon_id"),
                    ReservationState.generate(ob.getJSONObject("status")),
                    PersonalInfo.generate(ob.getJSONObject("customer")),
                    ob.optBoolean("instant_flag"),
                    ob.optBoolean("has_organized_data"),
                    preferredDates,
                    ob.string("simple_calendar_preferred_timespan", ""),
                    Dates.parse(ob.optLong("reserved_datetime")),
                    ob.optLong("cancel_deadline").let { if (it > 0) it else null },
                    ob.optInt("duration"),
                    Tax(
                            TaxIndication.lookup(ob.optString("tax_indication2", ob.optString("tax_indication"))),
                            ob.optDouble("tax_rate").toFloat()
                    ),
                    ob.optInt("price"),
                    ob.optString("menus", ""),
                    Practitioner.optLoadFrom(ob.optJSONObject("practitioner")),
                    ob.optString("note", ""),
                    ob.optString("questions", ""),
                    ob.optString("content", ""),
                    photoData?.optLong("id"),
                    NBImage.optLoadFrom(photoData?.optJSONObject("image")),
                    ob.isNull("first_visit_flag").let { if (it) null else ob.optBoolean("first_visit_flag") }
            )
        }
    }
}
