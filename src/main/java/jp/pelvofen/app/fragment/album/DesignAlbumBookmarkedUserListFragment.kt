/*
 * Lists the users who bookmarked one album. The album id comes from the arguments, and the
 * timeline is taken from UserTimelineDictionary using a bundle built for that id.
 */
package jp.pelvofen.app.fragment.album

import android.os.Bundle
import jp.pelvofen.app.fragment.user.AbstractUserListFragment
import jp.pelvofen.app.fragment.user.UserListFragment
import jp.pelvofen.app.model.user.timeline.AlbumBookmarkedUserTimeline
import jp.pelvofen.app.model.user.timeline.UserTimelineDictionary
import kotlin.jvm.JvmStatic

class DesignAlbumBookmarkedUserListFragment: UserListFragment() {

    /**
     * Bundle.getInt returns 0 when the key is missing.
     */
    private val albumId by lazy { safeArguments.getInt(EXTRA_ALBUM_ID) }

    override val model: AlbumBookmarkedUserTimeline by lazy {
        UserTimelineDictionary.instance().get(
            AlbumBookmarkedUserTimeline.bundle(albumId)
        ) as AlbumBookmarkedUserTimeline
    }

    companion object {

        private const val EXTRA_ALBUM_ID = "album_id"

        @JvmStatic
        fun arguments(albumId: Int): Bundle =
            AbstractUserListFragment.arguments("お気に入りしたユーザー").apply {
                // The album id is added to the titled bundle from
                // AbstractUserListFragment.arguments.
                putInt(EXTRA_ALBUM_ID, albumId)
            }
    }

}
