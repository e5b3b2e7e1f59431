/*
 * Keeps the set of salon ids the user has bookmarked and flips one of them through the bookmark
 * API. toggle first sends a logged-out user to login and fails the callback. Otherwise it asks for
 * the opposite of the id's current membership inside start, keyed by the salon id. On success the
 * set follows the server's answer, the salon's bookmark count is adjusted in three places, a
 * session event is posted, the bookmark counter is updated and notifyUpdate runs. The companion
 * keeps a single shared instance.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.generated.SalonBookmarkToggle
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.NBSessionEvent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleableSet
import jp.pelvofen.app.model.salon.CountOfSalonsBookmarked
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppReviewManager
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.cache.SalonDictionary

import org.json.JSONArray

class SalonBookmarkedIds private constructor(val session: PelvofenSession): ToggleableSet<Int>() {
    /**
     * optInt turns an element that is not a number into 0 instead of throwing.
     */
    override fun parser(array: JSONArray, index: Int): Int {
        return array.optInt(index)
    }

    fun toggle(salon: Salon, activity: AbstractActivity<*>, event: FirebaseManager.Event = FirebaseManager.Event.SalonBookmark, callback: ResultCallback<Salon>? = null) {
        val salonId = salon.value.id

        // When login is requested, the salon bookmark action carrying this id goes with it, and
        // the callback fails with no error attached.
        if (AppUtils.requestLogin(activity, action = Action(Action.Kind.SalonBookmark, salonId))) {
            callback?.notifyFailure()
            return
        }

        // The target state comes from the local set before the request, so it can differ from what
        // the server holds.
        val to = !contains(salonId)

        start(salonId) {
            val apiRequest = SalonBookmarkToggle.Request(salonId, to)

            call(SalonBookmarkToggle.api, apiRequest)
                .success { response ->
                    val bookmarked = response.data.bookmarked

                    // The branch follows the server's bookmarked flag, not the requested value, so
                    // the set ends up matching the server.
                    if (bookmarked) {
                        var bookmarkType = AppReviewManager.ManagementType.LikeSalon
                        AppReviewManager.instance().request(activity, bookmarkType)

                        event.send(salonId)
                        add(salonId)
                    } else {
                        remove(salonId)
                    }

                    // For example, a count of 0 with a false answer gives -1, which the next line
                    // clamps to 0.
                    val bookmarkCount = salon.bookmarkCount + if (bookmarked) 1 else -1
                    salon.bookmarkCount = if (bookmarkCount >= 0) bookmarkCount else 0
                    SalonTimelineDictionary.instance().updateBookmarkCount(salonId, salon.bookmarkCount)
                    // The cached dictionary entry is updated only if the salon is already present
                    // there.
                    SalonDictionary.instance()[salonId]?.bookmarkCount = salon.bookmarkCount

                    callback?.notifySuccess(salon)
                    // The event is wrapped in a FilterEvent keyed by the salon id, with the new
                    // state and the updated salon.
                    postEvent(FilterEvent(salonId, NBSessionEvent(salonId, bookmarked, salon)))

                    //記録しておく
                    if (bookmarked) {
                        CountOfSalonsBookmarked.instance().increment(salonId)
                    } else {
                        CountOfSalonsBookmarked.instance().decrement(salonId)
                    }
                    notifyUpdate()
                }
                .error {
                    callback?.notifyFailure(it)
                }
                .finished(it)
        }
    }

    companion object {
        private var instance: SalonBookmarkedIds? = null

        /**
         * Only the session from the first call is kept; later calls return that instance and
         * ignore their argument.
         */
        fun instance(session: PelvofenSession): SalonBookmarkedIds {
            var instance: SalonBookmarkedIds? = this.instance
            if (instance == null) {
                instance = SalonBookmarkedIds(session)
                this.instance = instance
            }
            return instance
        }
    }
}
