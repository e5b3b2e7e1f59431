/*
 * Lists the users who liked a photo, fetching a PhotoLikedUserTimeline from the shared dictionary
 * by the photo id in the arguments.
 */
package jp.pelvofen.app.fragment.user

import android.os.Bundle
import jp.pelvofen.app.model.user.timeline.PhotoLikedUserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary

class LikedUserListFragment : UserListFragment() {

    override val model: PhotoLikedUserTimeline by lazy {
        // A missing id reads as 0, and any value of 0 or below throws IllegalArgumentException on
        // first access of model. The cast below fails if the dictionary returns another timeline
        // type for this bundle.
        val photoId = safeArguments.getInt(EXTRA_PHOTO_ID).takeIf { it > 0 }
            ?: throw IllegalArgumentException("photo id is empty.")
        UserTimelineDictionary.instance()
            .get(PhotoLikedUserTimeline.bundle(photoId)) as PhotoLikedUserTimeline
    }

    companion object {
        private const val EXTRA_PHOTO_ID = "photo_id"

        @JvmStatic
        fun arguments(photoId: Int): Bundle {
            return AbstractUserListFragment.arguments("いいね!した人").also { b ->
                b.putInt(EXTRA_PHOTO_ID, photoId)
            }
        }
    }

}
