/*
 * Pages through the current user's own design albums, one request per onPaging call. Each page's
 * records are wrapped, passed to loadFrom with the next scrolling key from the response, and this
 * same object is then returned to the callback; failures go to notifyFailure unchanged.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoAlbumListMine
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

/**
 * The Bundle must hold a String under design_album_timeline_id and a ServicesPhotosAlbumAlbumOrder
 * under order; otherwise construction throws AssertionError.
 */
class MyDesignAlbums(bundle: Bundle) : AbstractDesignAlbums(
    bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
    bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")
) {

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {
        // Requests only the user's own albums. An empty scrollingKey is sent as null.
        PhotoAlbumListMine.api.call(
            PhotoAlbumListMine.Request(
                order = order,
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }
            ),
            cancelable = this
        ).success { response ->
            loadFrom(
                response.data.scrollingKey,
                ArrayList<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>().apply {
                    addAll(response.data.items.map { Wrap(it) })
                }
            )
            // The unchecked cast hands this instance, now holding the loaded page, to the caller
            // as its Model type.
            @Suppress("UNCHECKED_CAST") callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }

    companion object {

        const val TIMELINE_ID = "my_design_album_timeline"

        fun bundle(): Bundle {
            return bundle(TIMELINE_ID, ServicesPhotosAlbumAlbumOrder.BY_CREATE_DATETIME)
        }
    }
    fun postUpdateEvent() {
        postEvent(UpdateEvent())
    }

    /**
     * UpdateEvent carries no data; as an inner class each instance is tied to the album list that
     * posted it.
     */
    inner class UpdateEvent
}
