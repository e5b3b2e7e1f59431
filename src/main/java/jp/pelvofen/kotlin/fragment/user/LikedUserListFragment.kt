/*
 * Lists the users who liked one photo, taking the photo id from the arguments and fetching the
 * matching timeline from the shared user-timeline dictionary.
 */
package jp.pelvofen.kotlin.fragment.user

import android.os.Bundle
import jp.pelvofen.kotlin.model.profile.PhotoLikedUserTimeline
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary

class LikedUserListFragment : AbstractUserListFragment<PhotoLikedUserTimeline>() {

  @Suppress("UNCHECKED_CAST")
  override val model: PhotoLikedUserTimeline by lazy {
    val photoId = safeArguments.getLong("photo_id")
    // A missing id reads as 0, so an absent or non-positive id throws the first time the model is
    // used.
    if (photoId <= 0) {
      throw IllegalArgumentException("photo id is empty.")
    }
    UserTimelineDictionary.instance().get(PhotoLikedUserTimeline.id(photoId), { PhotoLikedUserTimeline(photoId) }) as PhotoLikedUserTimeline
  }

  companion object {

    @JvmStatic
    fun arguments(photoId: Long): Bundle {
      val bundle = AbstractUserListFragment.arguments("いいね!した人")
      bundle.putLong("photo_id", photoId)
      return bundle
    }
  }
}
