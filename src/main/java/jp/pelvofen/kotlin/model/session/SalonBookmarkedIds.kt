/*
 * Keeps the set of salon ids the user has bookmarked and toggles one salon through a
 * ToggleBookmark request. toggle checks login, then asks the server for the opposite of the
 * salon's current membership. On success it adds or removes the id, adjusts the salon's bookmark
 * count and notifies the callback. Only after that does it post a FilterEvent and call
 * notifyUpdate.
 */
package jp.pelvofen.kotlin.model.session

import androidx.fragment.app.FragmentActivity
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.api.salon.ToggleBookmark
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ToggleableSet
import jp.pelvofen.kotlin.model.salon.Salon
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppReviewManager
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.FbLogger
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.model.core.event.NBSessionEvent
import org.json.JSONArray

class SalonBookmarkedIds private constructor(val session: PelvofenSession) : ToggleableSet<Int>() {

    companion object {

        private var instance: SalonBookmarkedIds? = null

        /**
         * The first call builds the instance with its session; later calls return it and ignore
         * their session argument.
         */
        fun instance(session: PelvofenSession): SalonBookmarkedIds {
            if (instance == null) {
                instance = SalonBookmarkedIds(session)
            }
            return instance!!
        }
    }

    /**
     * optInt gives 0 for an entry that is missing or not a number, so such an entry becomes id 0
     * instead of an error.
     */
    override fun parser(array: JSONArray, index: Int): Int = array.optInt(index)

    fun toggle(
        salon: Salon,
        activity: AbstractActivity,
        event: FirebaseManager.Event = FirebaseManager.Event.SalonBookmark,
        callback: ResultCallback<Salon>? = null
    ) {
        if (AppUtils.requestLogin(
                activity as DialogParent,
                action = Action(Action.Kind.SalonBookmark, salon.id)
            )
        ) {
            callback?.notifyFailure()
            return
        }
        val id = salon.id
        val deactivated = contains(id)
        // This log is sent before the request whenever the salon is not yet bookmarked, so it goes
        // out even if the request later fails.
        if (!deactivated) {
            FbLogger.Event.SalonBookmarked.send(id.toString())
        }
        start(id) {
            ToggleBookmark(id, !deactivated)
                .success {
                    // A true result sends the given event, SalonBookmark by default, with the id
                    // and adds the id; false only removes it.
                    if (it) {
                        AppReviewManager
                            .instance()
                            .request(
                                activity as FragmentActivity,
                                AppReviewManager.ManagementType.LikeSalon
                            )
                        event.send(id)
                        add(id)
                    }
                    else {
                        remove(id)
                    }
                    // Clamped at zero: a count of 0 with a removal gives -1, which is stored as 0.
                    var bookmarkCount = salon.bookmarkCount + if (it) 1 else -1
                    if (bookmarkCount < 0)
                        bookmarkCount = 0
                    salon.bookmarkCount = bookmarkCount

                    // The callback receives the salon before the FilterEvent is posted and before
                    // notifyUpdate runs.
                    callback?.notifySuccess(salon)

                    postEvent(FilterEvent(salon.id, NBSessionEvent(id, it, salon)))
                    notifyUpdate()
                }
                .failure { callback?.notifyFailure() }
                .finish(it)
                .execute()
        }
    }
}
