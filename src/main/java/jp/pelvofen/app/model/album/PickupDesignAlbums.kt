/*
 * Pages through the design albums that contain one photo, filtered by photoId and sorted by the
 * order chosen in the conditions. Each page comes from the PhotoAlbumList API, and its scrolling
 * key is stored for the next request. The list id joins id(ownerId) with the photo id.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.PhotoAlbumList
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class PickupDesignAlbums(ownerId: Int, val photoId: Int) : DesignAlbums(ownerId, "${id(ownerId)}.$photoId") {

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {

        // If no label matches the chosen order, order is null and is passed on as null.
        val order = ServicesPhotosAlbumAlbumOrder.values().find {
            it.label == conditions.order.value
        }

        PhotoAlbumList.api.call(
                PhotoAlbumList.Request(
                        photoIds = setOf(photoId),
                        order = order,
                        scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }),
                cancelable = this)
                .success {
                    this@PickupDesignAlbums.loadFrom(
                            it.data.scrollingKey,
                            it.data.items.map { Intermediary.ForAlbum.convert(it) })
                    callback.notifySuccess(this@PickupDesignAlbums as Model)

                }
                .error {
                    callback.notifyFailure(it)
                }
    }

    companion object : DesignAlbumIdFactory {
        override val tag: String
            get() = "pickup"
    }
}
