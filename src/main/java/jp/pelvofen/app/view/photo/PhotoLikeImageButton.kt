/*
 * Like toggle icon for a photo, driven by the session's likedIds container. toggle flips the icon
 * at once, using the opposite of the current membership, and animates only when turning on. It
 * then asks the container to toggle, and in the finish hook redraws from the container's real
 * state. update only syncs the icon from the session and reports the liked flag.
 */
package jp.pelvofen.app.view.photo

import android.content.Context
import android.util.AttributeSet

import jp.pelvofen.R
import jp.pelvofen.app.activity.AbstractActivity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo
import jp.pelvofen.app.model.session.PelvofenSession
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.view.common.AbstractToggleIconView

class PhotoLikeImageButton : AbstractToggleIconView {
    /**
     * Id of the photo last passed to update.
     */
    private var photoId: Int = 0

    override val activeIconId: Int get() = R.drawable.icon_like_on
    override val inactiveIconId: Int get() = R.drawable.icon_like_off

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun toggle(photo: Photo, activity: AbstractActivity<*>, callback: ResultCallback<Photo>) {
        PelvofenSession.instance {
            val idContainer = it.likedIds

            // Example: if the id is already in likedIds, nextOn is false and the icon turns off
            // before the request.
            val nextOn = !idContainer.contains(photo.value.id)
            applyState(nextOn)
            if (nextOn) {
                startActiveAnimation()
            }

            idContainer.toggle(photo, activity,
                object : ResultCallback<Photo>(callback.heartbeatSensible) {
                    override fun success(response: Photo) {
                        callback.notifySuccess(response)
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }

                    override fun finish() {
                        // Re-reading membership here makes the icon follow whatever the container
                        // holds after the request, undoing the early flip if the toggle did not
                        // take effect.
                        applyState(idContainer.contains(photo.value.id))
                    }
                })
        }
    }

    /**
     * Wraps the heartbeat in a ResultCallback with no overrides, so success and failure are only
     * forwarded to it.
     */
    fun toggle(photo: Photo, activity: AbstractActivity<*>, parentHeartbeat: HeartbeatSensible) {
        toggle(photo, activity, ResultCallback(parentHeartbeat))
    }

    fun update(photo: Photo, callback: ResultCallback<Boolean>? = null) {
        if (photoId != photo.value.id) {
            photoId = photo.value.id
        }

        PelvofenSession.instance {
            val hasLiked = it.likedIds.contains(photo.value.id)
            applyState(hasLiked)

            // The optional callback receives the liked flag that was just applied.
            callback?.notifySuccess(hasLiked)
        }
    }
}
