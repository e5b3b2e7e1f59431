/*
 * Pages through one owner's albums via the album list API, with one timeline per owner. The owner
 * id and order are read from the bundle built by bundle(). Each onPaging call sends the current
 * scrollingKey, hands the returned key and wrapped items to loadFrom, and then reports this model
 * to the callback.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoAlbumList
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

class DesignAlbums(bundle: Bundle) : AbstractDesignAlbums(
        bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
        bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")) {

    /**
     * Bundle.getInt returns 0 when the key is missing, so a missing or non-positive owner id fails
     * here.
     */
    val ownerId = bundle.getInt(EXTRA_OWNER_ID).let {
        if (it > 0) it else throw AssertionError("$EXTRA_OWNER_ID is not found.")
    }

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {

        // An empty scrollingKey is sent as null, so the request carries no key.
        PhotoAlbumList.api.call(PhotoAlbumList.Request(ownerId, order = order,
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }),
                cancelable = this)
                .success {

                    loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })

                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    companion object {

        const val TIMELINE_ID = "design_album_timeline"

        const val EXTRA_OWNER_ID = "owner_id"

        /**
         * For owner 42 the id is design_album_timeline.42, which DesignAlbumsDictionary matches by
         * its prefix.
         */
        fun bundle(ownerId: Int, order: ServicesPhotosAlbumAlbumOrder = ServicesPhotosAlbumAlbumOrder.BY_UPDATE_DATETIME) = AbstractDesignAlbums.bundle("$TIMELINE_ID.$ownerId", order).apply {

            putInt(EXTRA_OWNER_ID, ownerId)
        }
    }
}
