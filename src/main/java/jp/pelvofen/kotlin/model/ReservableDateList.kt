/*
 * Holds the shared list of reservable dates and picks out today's, tomorrow's and a weekend pair
 * from it. loadFrom fills the list from a JSON array, while reload either reuses a non-empty list
 * or starts one DailyReservableSalonIdsRequest at a time, gated by requestEnabled.
 * fetchReservableDay and loadFrom lock the same instance monitor, so a fetch never reads a
 * half-loaded list.
 */
package jp.pelvofen.kotlin.model

import jp.pelvofen.kotlin.api.salon.DailyReservableSalonIdsRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.util.JsonUtils
import org.json.JSONArray

/**
 * 予約可能日管理リスト
 */
class ReservableDateList private constructor() : ListModel<ReservableDate>() {

    /**
     * Fixed when the instance is built; since the companion keeps one instance, this date does not
     * move forward past midnight.
     */
    private val todayDateModel: DateModel
    private val tomorrowDateModel: DateModel
    private var requestEnabled = true

    init {
        // 今日を取得
        todayDateModel = DateModel(System.currentTimeMillis(), "yyyy-MM-dd")
        // 明日を取得
        tomorrowDateModel = DateModel(todayDateModel.time, "yyyy-MM-dd").apply {
            // Copies today's time and moves one day forward to get the date matched as tomorrow.
            addDay()
        }
    }

    override fun removeAt(index: Int): ReservableDate {
        return super.removeAt(index)
    }

    /**
     * 予約可能日リスト（今日、明日、週末、の3要素）を作成します。
     *
     * @return 今日または明日の予約可能日が見つからない場合はnull
     */
    @Synchronized
    fun fetchReservableDay(): ReservableDays? {

        // 今日の予約可能日を検索
        val todayFindItem: ReservableDate = find {
            // Matches on year, month and day only, so the time of day plays no part.
            it.date.year == todayDateModel.year && it.date.month == todayDateModel.month && it.date.day == todayDateModel.day
        } ?: return null

        // 明日の予約可能日を検索
        val tomorrowFindItem: ReservableDate = find {
            it.date.year == tomorrowDateModel.year && it.date.month == tomorrowDateModel.month && it.date.day == tomorrowDateModel.day
        } ?: return null

        // 今日と明日含めて7日分取得
        val dateList: List<ReservableDate> =
            filterIndexed { i, _ ->
                val todayItemIndex = indexOf(todayFindItem)
                // Keeps at most seven entries from today's position onward; for example, today at
                // index 2 keeps indices 2 to 8, or fewer if the list ends sooner.
                i >= todayItemIndex && i <= todayItemIndex + 6
            }

        // 今日・明日が週末でない場合のみ、7日分の中から土曜・日曜の予約可能日を検索
        val weekendList: MutableList<ReservableDate>? =
            if (dateList.size >= 7
                && !todayFindItem.date.week.isWeekEnd
                && !tomorrowFindItem.date.week.isWeekEnd
            ) {
                // Reached only with a full seven-entry window and neither day on a weekend; a
                // missing Saturday or Sunday then throws instead of returning null.
                mutableListOf(
                    dateList.find {
                        it.date.week.isSaturday
                    } ?: throw AssertionError("illegal operation."),
                    dateList.find {
                        it.date.week.isSunday
                    } ?: throw AssertionError("illegal operation.")
                )
            } else {
                null
            }

        return ReservableDays(todayFindItem, tomorrowFindItem, weekendList)
    }

    /**
     * 予約可能日リスト（今日、明日 週末の3要素）クラス
     *
     * @property today 今日の予約可能日
     * @property tomorrow 明日の予約可能日
     * @property weekend 週末の予約可能日
     */
    inner class ReservableDays(
        val today: ReservableDate,
        val tomorrow: ReservableDate,
        val weekend: MutableList<ReservableDate>?
    )

    /**
     * JSONArrayから予約可能日リストを読み込みます。
     *
     * @param array 予約可能日 JSONArray
     */
    fun loadFrom(array: JSONArray): ReservableDateList {
        synchronized(this) {
            // Clearing and parsing under the lock that fetchReservableDay holds keeps readers from
            // seeing a partly filled list.
            clear()
            JsonUtils.parseArray(this, array, ReservableDate)
        }
        return this
    }

    /**
     * 予約可能日を取得します。
     *
     * @param callback リクエストが終わると呼び出されます。
     */
    fun reload(callback: AbstractCallback = AbstractCallback()) {
        // A loaded list sends no request; the callback and observers are notified at once.
        if (isNotEmpty()) {
            requestEnabled = true
            callback.notifySuccess()
            notifyUpdate()
        } else {
            synchronized(this) {
                // Checking and clearing the flag together lets only one request run; an
                // overlapping call returns without notifying its callback.
                if (!requestEnabled) {
                    return
                } else {
                    requestEnabled = false
                }
            }

            DailyReservableSalonIdsRequest(this)
                .registerNotifyHandler(this)
                .success {
                    callback.notifySuccess()
                }
                .failure {
                    callback.notifyFailure()
                }
                .finish {
                    synchronized(this@ReservableDateList) {
                        // Reopens requests when the request finishes, so a later reload can start
                        // another.
                        requestEnabled = true
                    }
                }
                .execute()
        }
    }

    companion object {
        private var instance: ReservableDateList? = null

        /**
         * シングルトンインスタンスを取得します。
         *
         * @return シングルトンインスタンス
         */
        @JvmStatic
        fun instance(): ReservableDateList { //NOSONAR
            // Built on first call and then shared, so every caller sees one list and one today.
            return instance ?: ReservableDateList().apply {
                instance = this
            }
        }
    }
    
}
