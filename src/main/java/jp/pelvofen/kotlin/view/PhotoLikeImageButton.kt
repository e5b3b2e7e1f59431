/*
 * An image view that shows a photo's like state as an on or off icon, tinted with activeColor or
 * inactiveColor, with the state read from the session's likedIds. toggle flips the icon at once
 * and plays a touch animation only when liking. It then asks likedIds to toggle, and in finish
 * re-reads likedIds so the icon matches the final state whether the request succeeded or failed.
 * update only reads and applies the current state and reports it to an optional callback.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.AbstractActivity
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.model.session.PelvofenSession
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.AnimationManager

class PhotoLikeImageButton : AppCompatImageView {
	constructor(context: Context) : super(context) {
		applyLike(false)
	}

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
		applyLike(false)
	}

	constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
		applyLike(false)
	}

	private var photoId: Long = 0
	private val animationManager = AnimationManager()
	/**
	 * These hold color resource ids that applyLike resolves through ViewUtil.getColor, so a change
	 * shows only at the next applyLike call.
	 */
	var activeColor: Int = R.color.primary_200
	var inactiveColor: Int = R.color.secondary_500

	private fun applyLike(isLiked: Boolean) {
		val image = if (isLiked) R.drawable.icon_like_on else R.drawable.icon_like_off
		val color = if (isLiked) activeColor else inactiveColor
		setImageDrawable(ViewUtil.getDrawable(image, ViewUtil.getColor(color)))
	}

	fun toggle(photo: Photo, activity: AbstractActivity, callback: ResultCallback<Photo>) {
		PelvofenSession.instance {
			val likedIds = it.likedIds
			val liked = likedIds.contains(photo.id)
			// The icon is switched before the request completes; finish below resets it to
			// whatever likedIds contains afterwards.
			applyLike(!liked)
			if (!liked) {
				animationManager.startAnimation(this, this.context, R.anim.icon_touch)
			}

			// The inner callback reuses the caller's heartbeat and forwards success and failure to
			// the caller's callback.
			likedIds.toggle(photo, activity, object : ResultCallback<Photo>(callback.getHeartbeatSensible()) {
				override fun success(response: Photo) {
					callback.notifySuccess(response)
				}

				override fun failure() {
					callback.notifyFailure()
				}

				override fun finish() {
					applyLike(likedIds.contains(photo.id))
				}
			})

		}
	}

	fun toggle(photo: Photo, activity: AbstractActivity, parentHeartbeat: HeartbeatSensible) {
		toggle(photo, activity, ResultCallback(parentHeartbeat))
	}

	fun update(photo: Photo, callback: ResultCallback<Boolean>? = null) {
		if (photoId != photo.id) {
			photoId = photo.id
		}

		PelvofenSession.instance { session: PelvofenSession ->
			val isLiked = session.likedIds.contains(photo.id)
			// The icon is set from the session's current likedIds; nothing is requested, and the
			// result is passed to the callback when one is given.
			applyLike(isLiked)
			callback?.notifySuccess(isLiked)
		}
	}
}
