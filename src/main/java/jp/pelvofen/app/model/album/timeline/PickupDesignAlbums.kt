/*
 * Pages through design albums that contain one photo, filtering each album list request by that
 * photo's id and the configured order. Results are wrapped and passed to loadFrom with the
 * server's next scrolling key before this object is returned to the callback.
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

class PickupDesignAlbums(bundle: Bundle) : AbstractDesignAlbums(
    bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
    bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")
) {

    /**
     * Bundle.getInt yields 0 when the key is absent, so a missing or non-positive photo id throws
     * AssertionError here.
     */
    val photoId: Int = bundle.getInt(EXTRA_PHOTO_ID).takeIf { it > 0 } ?: throw AssertionError("photoId is not found.")

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {
        PhotoAlbumList.api.call(
            PhotoAlbumList.Request(
                photoIds = setOf(photoId),
                order = order,
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }
            ),
            cancelable = this
        ).success { response ->
            loadFrom(
                response.data.scrollingKey,
                response.data.items.map { Wrap(it) }
            )
            @Suppress("UNCHECKED_CAST") callback.notifySuccess(this as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }

    companion object {

        const val TIMELINE_ID = "pickup_design_album_timeline"

        private const val EXTRA_PHOTO_ID = "photo_id"

        fun bundle(photoId: Int): Bundle {
            // The photo id is appended to the timeline id, so bundle(12) gives
            // pickup_design_album_timeline.12 and each photo gets its own timeline.
            return bundle("$TIMELINE_ID.$photoId").apply {
                putInt(EXTRA_PHOTO_ID, photoId)
            }
        }
    }
}
