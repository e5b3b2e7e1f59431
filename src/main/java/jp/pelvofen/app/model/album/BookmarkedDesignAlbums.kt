/*
 * Lists bookmarked design albums one page at a time, under an id such as bookmarked.7 built from
 * the companion's tag and the owner id.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.PhotoAlbumBookmarkList
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class BookmarkedDesignAlbums(ownerId: Int) : DesignAlbums(ownerId, id(ownerId)) {

    companion object : DesignAlbumIdFactory {
        override val tag: String
            get() = "bookmarked"
    }

    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {

        // An empty scrolling key, or one that is not an integer, is sent as a null key.
        val request = PhotoAlbumBookmarkList.Request(scrollingKey.takeIf { it.isNotEmpty() }?.toIntOrNull())

        call(PhotoAlbumBookmarkList.api, request).success {
            // Stores the response's scrolling key for the next page, then loads the items after
            // converting each into a DesignAlbum.
            loadFrom(it.data.scrollingKey, it.data.items.map(Intermediary.ForAlbum::convert))
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
