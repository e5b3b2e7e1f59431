/*
 * Caches awarded-item results fetched through GetAwardedItems in one shared instance and answers
 * whether a salon or nailist appears in results from the previous calendar year onward. The two
 * public isAwards overloads hand a filtering callback to the internal isAwards. That method serves
 * from the cached map under a lock when the map is non-empty; otherwise it clears state and runs
 * the SingleRequest task, storing the returned map. On failure the RepeatHandler re-posts the same
 * lookup, and when the handler reports that repeating has failed, the error is logged to
 * Crashlytics.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.api.article.GetAwardedItems
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.RepeatHandler
import jp.pelvofen.kotlin.util.RepeatHandlerFailureDelegate
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.util.HeartbeatSensible

/**
 * ネイルドアワード対象アイテム取得リクエスト
 *
 * @property year 表彰年
 * @property map ネイルドアワード対象アイテムリスト
 */
class AwardedItems private constructor() {

    // 対象年を算出
    val year: Int
            by lazy { (DateModel(System.currentTimeMillis(), "yyyy-MM-dd")).year - 1 }

    // データ取得タスク
    private val task: SingleRequest<Map<Int, GetAwardedItems.Result>> =
            SingleRequest(onReload = object : SingleRequestReloadable {
                // Bridges the API call into the SingleRequest callback: success passes the result
                // map through, and failure signals with no payload.
                override fun reload(callback: ResultCallback<Map<Int, GetAwardedItems.Result>>) {
                    GetAwardedItems()
                            .success { callback.notifySuccess(it) }
                            .failure { callback.notifyFailure() }
                            .execute()
                }
            })
    /**
     * Retry state is shared by every lookup on the instance; clear resets it only while no request
     * is in flight.
     */
    private val repeatHandler = RepeatHandler(maxCount = 5)

    // ネイルドアワード対象アイテムリスト
    private var map: MutableMap<Int, GetAwardedItems.Result> = mutableMapOf()

    /**
     * ネイルドアワードになったアイテムか判定する
     *
     * @param heartbeatSensible HeartbeatSensible
     * @param callback 該当年以降のアワード結果のリスト
     */
    internal fun isAwards(heartbeatSensible: HeartbeatSensible, callback: ResultCallback<List<GetAwardedItems.Result>>) {
        // The lock on this guards map against the success handler, which writes it under the same
        // monitor. An empty map is treated as not yet loaded.
        synchronized(this) {
            // データがあるなら
            if (!this.map.isEmpty()) {
                // Keys are years compared against year, which is the current year minus one. If
                // the current year is 2024, year is 2023, so a 2022 entry is dropped and 2023 and
                // later entries are returned.
                callback.notifySuccess(
                        // 該当年度以降のデータのみを返す
                        map.filterKeys { it >= year }.values.toList()
                )
                // Returning here skips the fetch entirely, so a cached answer never triggers a
                // request.
                return
            }
        }
        // データを新規に取得する
        clear()
        // 該当年のアワード結果を取得。
        val `object` = task
        // putAll merges into the existing map, overwriting equal keys, and then the result is
        // filtered by the same year rule as the cached path.
        `object`.success {
            synchronized(this@AwardedItems) {
                // 結果のデータをmapに入れて結果を返す
                this.map.putAll(it)
                callback.notifySuccess(
                        this.map.filterKeys { it >= year }.values.toList()
                )
            }
        }
        `object`.failure {
            // The delegate is set before posting, so it is in place when the handler gives up. The
            // logged text is the response message, or a fixed message when there is none.
            repeatHandler.setDelegate(object : RepeatHandlerFailureDelegate {
                override fun onRepeatFailure() {
                    CrashlyticsLogger.exception(
                            it.response?.message ?: "GetAwardedItems api is failure."
                    )
                }
            })
            // The re-posted call runs the whole lookup again, including the cache check, so a
            // later success is served from the map.
            repeatHandler.post(heartbeatSensible) { isAwards(heartbeatSensible, callback) }
        }
        // Execution comes after both handlers are registered, so the outcome reaches them.
        task.execute()
    }

    /**
     * 指定のサロンが対象年以降に表彰されたかどうか判定する
     *
     * @param salonId サロンID
     * @param heartbeatSensible HeartbeatSensible
     * @param awardsCallback 表彰されているサロンならコールバックを呼び出す
     */
    fun isAwards(salonId: Int, heartbeatSensible: HeartbeatSensible, awardsCallback: () -> Unit) {
        // Only success is overridden, so a failed lookup never calls awardsCallback.
        isAwards(heartbeatSensible, object : ResultCallback<List<GetAwardedItems.Result>>(heartbeatSensible) {
            override fun success(response: List<GetAwardedItems.Result>) {
                // 対象年以降に表彰されたサロンに含まれるならコールバックを呼ぶ
                if (response.firstOrNull { salonId in it.salonIds } != null) {
                    // firstOrNull stops at the first match, so awardsCallback runs at most once
                    // per lookup, even when the salon appears in several years.
                    awardsCallback()
                }
            }
        })
    }

    /**
     * 指定のユーザが対象年以降に表彰されたかどうか判定する
     *
     * @param userId ネイリストID
     * @param heartbeatSensible HeartbeatSensible
     * @param awardsCallback 表彰されているネイリストならコールバックを呼び出す
     */
    fun isAwards(userId: Long, heartbeatSensible: HeartbeatSensible, awardsCallback: () -> Unit) {
        isAwards(heartbeatSensible, object : ResultCallback<List<GetAwardedItems.Result>>(heartbeatSensible) {
            override fun success(response: List<GetAwardedItems.Result>) {
                // 対象年以降に表彰されたネイリストに含まれるならコールバックを呼ぶ
                if (response.firstOrNull { userId in it.userIds } != null) {
                    // Called at most once per lookup, even when the nailist appears in several
                    // years.
                    awardsCallback()
                }
            }
        })
    }

    fun clear() {
        synchronized(this) {
            // リクエスト中でないなら
            if (!this.task.isRequesting) {
                this.repeatHandler.reset()
                this.map.clear()
            }
        }
    }

    companion object {
        private var instance: AwardedItems? = null

        @JvmStatic
        fun instance(): AwardedItems {
            var instance = this.instance
            if (instance == null) {
                instance = AwardedItems()
                this.instance = instance
            }
            return instance
        }
    }
}
