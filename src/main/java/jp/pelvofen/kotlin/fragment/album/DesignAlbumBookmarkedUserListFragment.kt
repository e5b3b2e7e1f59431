/*
 * Lists the users who bookmarked one album. arguments() packs the album id into the bundle, the
 * fragment reads it back lazily, and the model is taken from UserTimelineDictionary, or created
 * there on first use.
 */
package jp.pelvofen.kotlin.fragment.album

import android.os.Bundle

import jp.pelvofen.kotlin.fragment.user.AbstractUserListFragment
import jp.pelvofen.kotlin.model.profile.DesignAlbumBookmarkUsers
import jp.pelvofen.kotlin.util.cache.UserTimelineDictionary

class DesignAlbumBookmarkedUserListFragment : AbstractUserListFragment<DesignAlbumBookmarkUsers>() {

    companion object {

        @JvmStatic
        fun arguments(albumId: Int): Bundle {
            return AbstractUserListFragment.arguments("お気に入りしたユーザー").apply {
                putInt("album_id", albumId)
            }
        }
    }

    /**
     * The key must match the one written in arguments(); Bundle.getInt returns 0 when the key is
     * absent.
     */
    private val albumId: Int by lazy {
        safeArguments.getInt("album_id")
    }

    override val model: DesignAlbumBookmarkUsers by lazy {
        // The lambda supplies a new model only when nothing is stored under this album's id.
        UserTimelineDictionary.instance().get(DesignAlbumBookmarkUsers.id(albumId)) {
            DesignAlbumBookmarkUsers(albumId, 30)
        } as DesignAlbumBookmarkUsers
    }

    override fun firstLoading() {
        // Shows the refresh indicator first, then reloads, and reload reports to resultCallback.
        showRefreshUI()
        model.reload(resultCallback)
    }
}
