/*
 * Returns the shared FollowingUserAlbums stored in DesignAlbumsDictionary under
 * FollowingUserAlbums.id(-1). When that entry is missing or has another type, it creates a new
 * instance and stores it, so later calls get the same object.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.album.DesignAlbumsDictionary
import jp.pelvofen.kotlin.model.album.FollowingUserAlbums

internal object FollowingUserAlbumsLoader : () -> FollowingUserAlbums {
    override fun invoke(): FollowingUserAlbums {
        val id = FollowingUserAlbums.id(-1)
        val o = DesignAlbumsDictionary.instance().get(id)
        return if (o != null && o is FollowingUserAlbums) {
            o
        } else {
            val albums = FollowingUserAlbums()
            DesignAlbumsDictionary.instance().put(albums)
            albums
        }
    }
}
