/*
 * Timeline of bookmarked albums, paged from the bookmark list API. Each page request sends the
 * current scrolling key, loads the returned key and items into this model, and passes this model
 * to the callback.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle

import jp.pelvofen.app.api.generated.PhotoAlbumBookmarkList
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * Throws AssertionError if the bundle lacks the id or an order, so it should be built with
 * bundle().
 */
class BookmarkedDesignAlbums(bundle: Bundle): AbstractDesignAlbums(bundle.getString(EXTRA_ID) ?: throw AssertionError("illegal operation."), bundle.getSerializable(EXTRA_ORDER) as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")) {

    companion object {
        const val TIMELINE_ID = "bookmarked_design_album_timeline"

        fun bundle(): Bundle {
            return AbstractDesignAlbums.bundle(TIMELINE_ID)
        }
    }

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {
        // An empty key is sent as null, and a non-numeric key also becomes null through
        // toIntOrNull. For example, "42" sends 42, and both "" and "abc" send null.
        PhotoAlbumBookmarkList.api.call(PhotoAlbumBookmarkList.Request(scrollingKey.takeIf { it.isNotEmpty() }?.toIntOrNull())).success { response ->
            loadFrom(response.data.scrollingKey, response.data.items.map { Wrap(it) })
            // The cast is unchecked, so the caller's Model type must be this class or one of its
            // supertypes.
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
