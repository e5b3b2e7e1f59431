/*
 * Pages through design albums for the recommended timeline, choosing the endpoint by sort order.
 * With BY_RECOMMENDED, which the companion bundle() sets, it calls the recommended-list endpoint
 * and sends only the scrolling key; any other order uses the general album list with that order.
 * Both branches wrap the records, pass them to loadFrom with the next scrolling key and return
 * this object to the callback.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoAlbumList
import jp.pelvofen.app.api.generated.PhotoAlbumListRecommended
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

class RecommendedDesignAlbums(bundle: Bundle) : AbstractDesignAlbums(
    bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
    bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")
) {

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {
        // The order comes from the Bundle, so a Bundle built with any other order reaches the else
        // branch.
        when (order) {
            ServicesPhotosAlbumAlbumOrder.BY_RECOMMENDED -> {
                PhotoAlbumListRecommended.api.call(
                    PhotoAlbumListRecommended.Request(
                        scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }
                    ),
                    cancelable = this
                ).success { response ->
                    loadFrom(
                        response.data.scrollingKey,
                        response.data.items.map { Wrap(it) }
                    )
                    // The callback receives this instance after loadFrom has taken the page.
                    @Suppress("UNCHECKED_CAST") callback.notifySuccess(this as Model)
                }.error {
                    callback.notifyFailure(it)
                }
            }

            else -> {
                // Unlike the salon and pickup timelines, no salonIds or photoIds are passed here.
                PhotoAlbumList.api.call(
                    PhotoAlbumList.Request(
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
        }
    }

    companion object {

        const val TIMELINE_ID = "recommended_design_album_timeline"

        fun bundle(): Bundle {
            return bundle(TIMELINE_ID, ServicesPhotosAlbumAlbumOrder.BY_RECOMMENDED)
        }
    }
}
