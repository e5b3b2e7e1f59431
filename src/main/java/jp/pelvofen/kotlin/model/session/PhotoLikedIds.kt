/*
 * Keeps the set of photo ids the user has liked and toggles one photo through a ToggleLikeRequest.
 * toggle checks login, reads current membership and asks the server for the opposite state. On
 * success it updates the set, the photo's like count and the copies of that photo held in the
 * timeline, salon and user caches. It then posts a FilterEvent, calls notifyUpdate and finally
 * notifies the callback.
 */
package jp.pelvofen.kotlin.model.session

import androidx.fragment.app.FragmentActivity
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.api.design.ToggleLikeRequest
import jp.pelvofen.kotlin.fragment.dialog.DialogParent
import jp.pelvofen.kotlin.model.common.FilterEvent
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.ToggleableSet
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.Action
import jp.pelvofen.kotlin.util.AppReviewManager
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache
import jp.pelvofen.kotlin.util.cache.SalonCache
import jp.pelvofen.kotlin.util.cache.UserCache
import jp.pelvofen.model.core.event.NBSessionEvent
import org.json.JSONArray

class PhotoLikedIds private constructor(val session: PelvofenSession): ToggleableSet<Long>() {

    companion object {

        private var instance: PhotoLikedIds? = null

        /**
         * The first call builds the instance with its session; every later call returns that same
         * instance and ignores the session passed in.
         */
        fun instance(session: PelvofenSession): PhotoLikedIds {
            if (instance == null) {
                instance = PhotoLikedIds(session)
            }
            return instance!!
        }
    }

    /**
     * getLong throws a JSONException when an entry can't be read as a number.
     */
    override fun parser(array: JSONArray, index: Int): Long = array.getLong(index)

    fun toggle(photo: Photo, activity: AbstractActivity, callback: ResultCallback<Photo>? = null) {
        // When requestLogin returns true the toggle stops here: the callback gets a failure and no
        // request is sent.
        if (AppUtils.requestLogin(activity as DialogParent, liked = true, action = Action(Action.Kind.Like, photo.id))) {
            callback?.notifyFailure()
            return
        }
        val id = photo.id
        // The request asks for the opposite of the current membership, so an id already in the set
        // is sent as false.
        val deactivated = contains(id)
        start(id) {
            ToggleLikeRequest(id, !deactivated)
                .success {
                    // it is the liked state returned on success; true adds the id, false removes
                    // it.
                    if (it) {
                        AppReviewManager
                            .instance()
                            .request(activity as FragmentActivity, AppReviewManager.ManagementType.LikeDesign)
                            add(id)
                    } else
                        remove(id)

                    // The count moves by one and is clamped at zero, e.g. a stored count of 0 with
                    // an unlike gives -1, which is saved as 0.
                    var likeCount = photo.likeCount + if (it) 1 else -1
                    if (likeCount < 0)
                        likeCount = 0
                    photo.likeCount = likeCount
                    DesignTimelineCache.instance().updateLikeCount(photo)
                    // Only the photo's first salon is looked up; a matching photo in its recent
                    // and popular lists takes the new count.
                    photo.salons.firstOrNull()?.let {
                        SalonCache.instance().get(it.id)?.let {
                            it.recentPhotos.firstOrNull { it.id == photo.id }?.likeCount = photo.likeCount
                            it.popularPhotos.firstOrNull { it.id == photo.id }?.likeCount = photo.likeCount
                        }
                    }
                    UserCache.instance().get(photo.user.id)?.let {
                        it.recentPhotos.firstOrNull { it.id == photo.id }?.likeCount = photo.likeCount
                        it.popularPhotos.firstOrNull { it.id == photo.id }?.likeCount = photo.likeCount
                    }

                    postEvent(FilterEvent(photo.id, NBSessionEvent(id, it, photo)))
                    notifyUpdate()

                    callback?.notifySuccess(photo)
                }
                .failure { callback?.notifyFailure() }
                .finish(it)
                .execute()
        }
    }
}
