/*
 * Keeps the set of liked photo ids and toggles one like through the API, then copies the new count
 * into each in-memory cache that may hold the same photo. toggle first checks login, then requests
 * the opposite of current membership. The server's liked flag decides add or remove. Counts are
 * updated in the timeline, ranking, salon and user caches before an event is posted and listeners
 * are notified. The finally handle from start runs through finished on both outcomes.
 */
package jp.pelvofen.app.model.session

import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.api.generated.PhotoToggleLike
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.FilterEvent
import jp.pelvofen.app.model.common.NBSessionEvent
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.ToggleableSet
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.ranking.DesignRankingModel
import jp.pelvofen.app.model.ranking.RankingModel
import jp.pelvofen.app.util.Action
import jp.pelvofen.app.util.AppReviewManager
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.cache.RankingTimelineCache
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.cache.UserCache

import org.json.JSONArray

class PhotoLikedIds private constructor(val session : PelvofenSession):
    ToggleableSet<Int>() {
    /**
     * getInt throws JSONException for a missing or non-numeric entry.
     */
    override fun parser(array: JSONArray, index: Int): Int = array.getInt(index)

    fun toggle(photo: Photo, activity: AbstractActivity<*>, callback: ResultCallback<Photo>? = null) {
        val photoValue = photo.value
        // When requestLogin returns true, the toggle is dropped and the callback, if any, gets a
        // failure; the Like action with the photo id is handed over.
        if (AppUtils.requestLogin(activity, action = Action(Action.Kind.Like, photoValue.id))) {
            callback?.notifyFailure()
            return
        }

        val id = photoValue.id
        val liked = contains(id)

        start(id) { finally ->
            PhotoToggleLike.api.call(PhotoToggleLike.Request(id, !liked))
                .success {
                    if (it.data.liked) {
                        AppReviewManager.instance().request(activity, AppReviewManager.ManagementType.LikeDesign)
                        add(id)
                    } else {
                        remove(id)
                    }
                    // Moves the count one step in the server's direction and clamps it at zero: a
                    // count of 0 with liked false gives -1, stored as 0.
                    photo.likeCount = (photo.likeCount + (if (it.data.liked) 1 else -1)).let {
                            newCount ->
                        if (newCount < 0) 0 else newCount
                    }
                    DesignTimelineDictionary.instance().updateLikeCount(photo)
                    (RankingTimelineCache.instance().get(RankingModel.Tab.Design.key) as? DesignRankingModel)?.let {
                        for (design in it) {
                            if (design.item?.value?.id == photoValue.id) {
                                design.item?.likeCount = photo.likeCount
                            }
                        }
                    }

                    // Only the photo's first salon is looked up; its recent and popular lists get
                    // the same count.
                    photoValue.salons.firstOrNull()?.id?.let {
                        SalonDictionary.instance().get(it)?.run {
                            recentPhotos.find { it.value.id == photoValue.id }?.likeCount = photo.likeCount
                            popularPhotos.find { it.value.id == photoValue.id }?.likeCount = photo.likeCount
                        }
                    }

                    // The uploader's cached entry, if present, gets the same count.
                    UserCache.instance().get(photoValue.user.id)?.run {
                        recentPhotos.find { it.value.id == photoValue.id }?.likeCount = photo.likeCount
                        popularPhotos.find { it.value.id == photoValue.id }?.likeCount = photo.likeCount
                    }

                    // The FilterEvent is keyed by the photo id and carries the new liked state and
                    // the updated photo.
                    postEvent(FilterEvent(id, NBSessionEvent(id, it.data.liked, photo)))
                    notifyUpdate()
                    callback?.notifySuccess(photo)
                }
                .error { callback?.notifyFailure(it) }
                .finished(finally)
        }
    }

    companion object {
        private var instance: PhotoLikedIds? = null

        /**
         * Created lazily; later calls ignore their session argument and return the first instance.
         */
        fun instance(session: PelvofenSession): PhotoLikedIds {
            var instance = this.instance
            if (instance == null) {
                instance = PhotoLikedIds(session)
                this.instance = instance
            }
            return instance
        }
    }
}
