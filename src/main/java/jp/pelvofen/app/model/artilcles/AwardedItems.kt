/*
 * Loads award records from the ArticleAwardedItems API once, keeps them in a shared cache, and
 * answers salon and user award queries by handing the list to one of the ResultCallback
 * subclasses. Every public query method goes through fetch. When the cache holds data, fetch
 * answers at once; otherwise it runs the single shared request. A success fills the cache only if
 * it is still empty, and a failure hands a retry of the same fetch to RepeatHandler. Cancelling
 * through the delegated RequestCancelable resets the retry count.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.api.generated.ArticleAwardedItems
import jp.pelvofen.app.api.generated.ServicesArticleAwardedItemRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.BeforeCancelCallback
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.RepeatHandler
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

/**
 * The constructor is private, so callers get the one shared object through instance().
 * Cancellation functions such as register and registerRequestCancelCallback come from the
 * RequestCancelEntity delegate.
 */
class AwardedItems private constructor() : RequestCancelable by RequestCancelEntity() {

    companion object {
        private var instance: AwardedItems? = null

        /**
         * Records without a year get this value. It is larger than any real year, so it passes the
         * lastYear filter and comes first in the descending orders the callbacks use.
         */
        const val HALL_OF_FAMER = 3000

        @JvmStatic
        fun instance(): AwardedItems {
            var i = instance
            if (i == null) {
                i = AwardedItems()
                instance = i
            }
            return i
        }
    }

    /**
     * Only a successful fetch fills this list, and only while it is empty; clear() empties it. The
     * callback classes read it directly, and a cache hit passes this same mutable list to the
     * callback.
     */
    val cache: MutableList<AwardItem> = mutableListOf()
    private val repeatHandler = RepeatHandler(maxRepeatCount = 5)
    /**
     * This is computed once, on first use, from the clock at that moment, so it stays fixed for
     * the rest of this object's life. For a current year Y it is Y - 1.
     */
    internal val lastYear: Int by lazy {
        val dateModel = DateModel(System.currentTimeMillis(), "yyyy-MM-dd")
        dateModel.year - 1
    }

    // 年が無い受賞情報は殿堂入り(HALL_OF_FAMER)として扱う
    inner class AwardItem(val year: Int, val salonIds: Set<Int>, val userIds: Set<Int>) {
        constructor(record: ServicesArticleAwardedItemRecord) : this(
                record.year ?: HALL_OF_FAMER,
                record.salonIds,
                record.userIds)
    }


    /**
     * Each load turns every API record into an AwardItem and reports the list. Passing this as
     * cancelable ties the request to this object's cancellation.
     */
    private val task = SingleRequest<List<AwardItem>>(reloadable = object : SingleRequestReloadable<List<AwardItem>> {
        override fun reload(callback: ResultCallback<List<AwardItem>>) {
            ArticleAwardedItems.api.call(
                    ArticleAwardedItems.Request(),
                    cancelable = this@AwardedItems)
                    .success { res ->
                        val list: List<AwardItem> = res.data.map { AwardItem(it) }
                        callback.notifySuccess(list)
                    }
                    .error {
                        callback.notifyFailure(it)
                    }
        }
    }, cancelable = this)

    init {
        // Resetting before a cancel means the next fetch after a cancellation starts with a fresh
        // retry count.
        registerRequestCancelCallback(
            BeforeCancelCallback {
                repeatHandler.reset()
            })
    }

    private fun fetch(heartbeatSensible: HeartbeatSensible,
                              cancelDelegate: CancelDelegate? = null,
                              callback: ResultCallback<List<AwardItem>>) {
        synchronized(this) {
            // A non-empty cache answers at once with no request, so the data stays as loaded until
            // clear() runs.
            if (cache.isNotEmpty()) {
                callback.notifySuccess(cache)
                return
            }
        }

        synchronized(this) {
            if (task.isRequesting.not()) {
                cache.clear()
            }
        }
        // The cancel delegate is registered only while this request runs and is unregistered on
        // both success and failure.
        if (cancelDelegate != null) {
            register(cancelDelegate)
        }
        task.success {
            if (cancelDelegate != null) {
                unregister(cancelDelegate)
            }
            synchronized(this) {
                // Only the first result fills the cache, so overlapping successes add no duplicate
                // entries. The caller still receives the freshly loaded list.
                if (cache.isEmpty()) {
                    cache.addAll(it)
                }
                callback.notifySuccess(it)
            }
        }
        task.failure {
            if (cancelDelegate != null) {
                unregister(cancelDelegate)
            }
            // Each failure wraps its own error in a new delegate. RepeatHandler, with
            // maxRepeatCount set to 5, then reruns this whole fetch with the same arguments.
            repeatHandler.delegate = AwardedItemsFailureDelegate(it)
            repeatHandler.post(heartbeatSensible) {
                fetch(heartbeatSensible, cancelDelegate, callback)
            }
        }
        task.execute()
    }

    /**
     * Returns the first item with the given year, or null when none match.
     */
    internal fun findOf(list: List<AwardItem>, year: Int): AwardItem? {
        return list.firstOrNull {
            it.year == year
        }
    }

    fun getImage(salonId: Int,
                 heartbeatSensible: HeartbeatSensible,
                 cancelDelegate: CancelDelegate? = null,
                 awardsCallback: (
                    resId: Int) -> Unit) {

        fetch(heartbeatSensible,
              cancelDelegate,
              ImageAwardCallback(heartbeatSensible, this, awardsCallback, salonId))
    }

    /**
     * 昨年以降の受賞年のうち、ユーザーが受賞している最新の年をコールバックで返す。
     * 該当が無ければコールバックは呼ばれない。
     */
    fun isAwards(userId: Int,
                 heartbeatSensible: HeartbeatSensible,
                 cancelDelegate: CancelDelegate? = null,
                 awardsCallback: (year: Int) -> Unit) {

        fetch(heartbeatSensible,
                cancelDelegate,
                IsAwardsCallback(heartbeatSensible, this, awardsCallback, userId))
    }

    fun getAllSalonsAwards(salonIds: IntArray,
                 heartbeatSensible: HeartbeatSensible,
                 cancelDelegate: CancelDelegate? = null,
                 callback: (years: List<Int>) -> Unit) {
        fetch(heartbeatSensible,
              cancelDelegate,
            SalonsAwardsCallback(heartbeatSensible, callback, this, salonIds))
    }
    
    fun getAllSalonsAwards(salonId: Int,
                 heartbeatSensible: HeartbeatSensible,
                 cancelDelegate: CancelDelegate? = null,
                 callback: (years: List<Int>) -> Unit) {
        getAllSalonsAwards(intArrayOf(salonId), heartbeatSensible, cancelDelegate, callback)
    }

    fun getAllUsersAwards(userIds: IntArray,
                           heartbeatSensible: HeartbeatSensible,
                           cancelDelegate: CancelDelegate? = null,
                           callback: (years: List<Int>) -> Unit) {
        fetch(heartbeatSensible,
                cancelDelegate,
                UsersAwardsCallback(heartbeatSensible, callback, userIds))
    }

    fun getAllUsersAwards(userId: Int,
                           heartbeatSensible: HeartbeatSensible,
                           cancelDelegate: CancelDelegate? = null,
                           callback: (years: List<Int>) -> Unit) {
        getAllUsersAwards(intArrayOf(userId), heartbeatSensible, cancelDelegate, callback)
    }

    fun clear() {
        synchronized(this) {
            // While a request is in flight this does nothing, so that request can still fill the
            // cache afterwards.
            if (task.isRequesting.not()) {
                repeatHandler.reset()
                cache.clear()
            }
        }
    }
}
