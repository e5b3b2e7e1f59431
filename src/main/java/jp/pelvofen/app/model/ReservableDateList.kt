/*
 * A shared list of reservable dates, filled with the help of DailyReservableSalonIdsRequest. From
 * it the class picks today, tomorrow and an optional Saturday–Sunday pair. Reads and replacements
 * lock on the list itself. reload sends no request while data is present, and requestEnabled
 * allows only one request at a time. The single instance comes from instance().
 */
package jp.pelvofen.app.model

import jp.pelvofen.app.api.salon.DailyReservableSalonIdsRequest
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.JsonUtils

import org.json.JSONArray

class ReservableDateList private constructor() : ListModel<ReservableDate>() {

    /**
     * Today and tomorrow are fixed when the object is built, so the singleton keeps comparing
     * against its creation day.
     */
    private val todayDateModel: DateModel = DateModel(System.currentTimeMillis(), "yyyy-MM-dd")
    private val tomorrowDateModel: DateModel
    private var requestEnabled = true

    init {
        tomorrowDateModel = DateModel(todayDateModel.time, "yyyy-MM-dd")
            .also { it.addDay() }
    }

    /**
     * Entries are matched by year, month and day only. The result is null unless both today and
     * tomorrow are present.
     */
    fun fetchReservableDay(): ReservableDays? {
        synchronized(this) {
            val today = firstOrNull {
                it.date.year == todayDateModel.year
                        && it.date.month == todayDateModel.month
                        && it.date.day == todayDateModel.day
            }
            val tomorrow = firstOrNull {
                it.date.year == tomorrowDateModel.year
                        && it.date.month == tomorrowDateModel.month
                        && it.date.day == tomorrowDateModel.day
            }

            val weekendList: List<ReservableDate>?
            // 予約可能日がとれていないときはnull
            if (today != null && tomorrow != null) {
                val index = indexOf(today)
                // The window is taken by list position, not by calendar day. With today at index
                // 2, indices 2 to 8 are kept.
                val lim = (index + 6)
                val weekList = mapIndexed { i, date -> if (i >= index && i <= lim ) date else null}
                    .filterNotNull()
                // 当日から7日分ない場合、または当日か明日が週末の場合はnull
                weekendList = if (weekList.size < 7
                    || today.date.week.isWeekEnd
                    || tomorrow.date.week.isWeekEnd) null else {
                    // No weekend is returned when the seven entries hold no Saturday or no Sunday.
                    val sat =
                        weekList.firstOrNull{ it.date.week.isSaturday} ?: return ReservableDays(today, tomorrow, null)
                    val sun =
                        weekList.firstOrNull{ it.date.week.isSunday} ?: return ReservableDays(today, tomorrow, null)
                    // Saturday always comes first in the pair, whichever day appears earlier in
                    // the window.
                    mutableListOf(sat, sun)
                }
                return ReservableDays(today, tomorrow, weekendList)
            }

            return null
        }
    }

    fun loadFrom(array: JSONArray): ReservableDateList {
        synchronized(this) {
            clear()
            JsonUtils.parseArray(this, array, ReservableDate)
        }
        return this
    }

    inner class ReservableDays(
        // 当日
        val today: ReservableDate,
        // 明日
        val tomorrow: ReservableDate,
        // 週末
        val weekend: List<ReservableDate>?
    )

    /**
     * With data present, this only reports success and notifies. Otherwise requestEnabled is
     * checked and cleared under the lock, so a second call returns until the first request's
     * finish handler sets it back.
     */
    fun reload(callback: AbstractCallback = AbstractCallback()) {
        if (this.isNotEmpty()) {
            requestEnabled = true
            callback.notifySuccess()
            notifyUpdate()
        } else {
            synchronized(this) {
                if (!requestEnabled) {
                    return
                }
                requestEnabled = false
            }
            DailyReservableSalonIdsRequest(this)
                .registerNotifyHandler(this)
                .success {
                    callback.notifySuccess()
                }.failure {
                    callback.notifyFailure()
                }.finish {
                    synchronized(this@ReservableDateList) {
                        requestEnabled = true
                    }
                }.execute()
        }
    }

    companion object {
        private var instance: ReservableDateList? = null
        @JvmStatic
        fun instance(): ReservableDateList = instance ?: ReservableDateList().apply {
            instance = this
        }
    }
}
