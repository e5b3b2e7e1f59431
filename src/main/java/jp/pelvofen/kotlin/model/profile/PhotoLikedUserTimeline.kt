/*
 * Users who liked one photo, paged from photo/users_liked with the photo id. reload fetches again
 * only when the list is empty or refreshEnabled is set; otherwise it reports the current contents
 * and notifies listeners. refreshEnable clears the list and forces the next reload to fetch.
 */
package jp.pelvofen.kotlin.model.profile

import jp.pelvofen.kotlin.model.common.ResultCallback

class PhotoLikedUserTimeline(val photoId: Long)
    : AbstractUserTimelineModel(identify = PhotoLikedUserTimeline.id(photoId),
        apiConfig = UserTimelineConfig("photo/users_liked", hashMapOf("id" to photoId))) {

    companion object : UserTimelineIdFactory {
        override val tag: String = "photo_users_liked"
    }

    private var refreshEnabled = true

    fun refreshEnable() {
        refreshEnabled = true
        clear()
    }

    fun reload(callback: ResultCallback<PhotoLikedUserTimeline>? = null) {
        if (isEmpty() || refreshEnabled) {
            // The flag is reset before the request is sent; a failure sets it back so the next
            // reload tries again.
            refreshEnabled = false

            onPaging(object : ResultCallback<PhotoLikedUserTimeline>() {
                override fun success(response: PhotoLikedUserTimeline) {
                    callback?.notifySuccess(this@PhotoLikedUserTimeline)
                }

                override fun failure() {
                    refreshEnabled = true
                    callback?.notifyFailure()
                }
            })
        } else {
            callback?.notifySuccess(this@PhotoLikedUserTimeline)
            this.notifyUpdate()
        }
    }
}
