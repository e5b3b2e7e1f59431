/*
 * Callback for a like request that, on success, sends the timeline-like analytics event only when
 * the session's liked ids contain the returned photo's id.
 */
package jp.pelvofen.app.view.photo

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.FirebaseManager

class LikeSuccessCallback(holder: DesignHolder<*, *>) : ResultCallback<Photo>(holder) {

    override fun success(response: Photo) {
        PelvofenSession.instance { session ->
            if (session.likedIds.contains(response.value.id)) {
                FirebaseManager.Event.ActionTimelineLike.send()
            }
        }
    }
}
