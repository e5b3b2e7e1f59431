/*
 * Lists the users who liked one photo, paging from the photo/users_liked endpoint with the photo
 * id as the id parameter. A refreshEnabled flag decides whether reload goes to the network or just
 * reports the items already held, and refreshEnable clears the list and sets the flag again.
 */
package jp.pelvofen.app.model.profile

import jp.pelvofen.app.model.common.ResultCallback

class PhotoLikedUserTimeline(val photoId: Int) : AbstractUserTimelineModel(
    identify = id(photoId),
    apiConfig = UserTimelineConfig("photo/users_liked", hashMapOf("id" to photoId))
) {

    private var refreshEnabled = true


    fun refreshEnable() {
        refreshEnabled = true
        clear()
    }

    fun reload(callback: ResultCallback<PhotoLikedUserTimeline>? = null) {
        if (!isEmpty() && !refreshEnabled) {
            callback?.notifySuccess(this)
            notifyUpdate()
            return
        }
        // Cleared before paging so later reloads reuse the loaded items; a failure sets it back so
        // the next call retries.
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
    }


    companion object : UserTimelineIdFactory {
        private const val TAG = "photo_users_liked"
        override val tag: String get() = TAG
    }
}
