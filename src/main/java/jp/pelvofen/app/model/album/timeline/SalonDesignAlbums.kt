/*
 * Pages through design albums of one salon, sending that salon's id and the configured order with
 * each album list request. Each page is wrapped, given to loadFrom with the server's next
 * scrolling key, and this object is then returned to the callback; errors are forwarded unchanged.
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

class SalonDesignAlbums(bundle: Bundle) : AbstractDesignAlbums(
    bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
    bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")
) {

    /**
     * Bundle.getInt returns 0 for a missing key, so an absent or non-positive salon id fails here
     * with AssertionError.
     */
    val salonId: Int = bundle.getInt(EXTRA_SALON_ID).takeIf { it > 0 } ?: throw AssertionError("salonId is not found.")

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {
        PhotoAlbumList.api.call(
            PhotoAlbumList.Request(
                salonIds = setOf(salonId),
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

        const val TIMELINE_ID = "salon_design_album_timeline"

        private const val EXTRA_SALON_ID = "salon_id"

        fun bundle(salonId: Int): Bundle {
            // Appending the salon id keeps timelines apart: bundle(7) uses
            // salon_design_album_timeline.7 and stores 7 under salon_id.
            return bundle("$TIMELINE_ID.$salonId").apply {
                putInt(EXTRA_SALON_ID, salonId)
            }
        }
    }
}
