/*
 * Loads the users who liked one photo. Their timeline is shared through UserTimelineDictionary and
 * reloaded through a SingleRequest. On success the caller's callback receives that shared
 * timeline; on failure it gets only a failure notice.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.profile.PhotoLikedUserTimeline
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary

class LikedUsers(val photo: Photo) {
    /**
     * Keyed by the photo's id, so every LikedUsers for the same photo uses the same timeline; the
     * lambda builds one for that key.
     */
    private val timeline = UserTimelineDictionary.instance().get(PhotoLikedUserTimeline.id(photo!!.id), { PhotoLikedUserTimeline(photo!!.id) })

    private val task = SingleRequest<PhotoLikedUserTimeline>(reloadable = object:SingleRequestReloadable<PhotoLikedUserTimeline> {
        override fun reload(callback: ResultCallback<PhotoLikedUserTimeline>) {
            timeline.reload(callback);
        }
    })
    fun reload(callback : ResultCallback<PhotoLikedUserTimeline>) {
        val task = this.task;
        // Handlers are attached before execute so the request's result has somewhere to go.
        task.success({
            callback.notifySuccess(timeline);
        })
        task.failure({
            callback.notifyFailure();
        })
        task.execute();
    }
}
