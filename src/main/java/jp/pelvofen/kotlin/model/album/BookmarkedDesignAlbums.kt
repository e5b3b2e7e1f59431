/*
 * A DesignAlbums list of the albums an owner has bookmarked. Each page is loaded by the
 * bookmark-list API, which registers this model to receive notifications.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.DesignAlbumBookmarkList
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback

class BookmarkedDesignAlbums constructor(ownerId: Long) : DesignAlbums(ownerId, id(ownerId)) {
    protected override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        DesignAlbumBookmarkList(this)
            .registerNotifyHandler(this as Observer)
            .executeWith(callback as ResultCallback<DesignAlbums>)
    }

    /**
     * The companion's id(ownerId) supplies the identifier passed to the superclass constructor.
     */
    companion object: DesignAlbumIdFactory {
        override val tag: String = "bookmarked"
    }
}
