/*
 * Pages through a salon's design albums, filtered by salonId and sorted by the order chosen in the
 * conditions. Each page comes from the PhotoAlbumList API. The scrolling key from each response is
 * stored by loadFrom and sent with the next page request.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.PhotoAlbumList
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class SalonDesignAlbums(val salonId: Int) : DesignAlbums(salonId, id(salonId)) {

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {

        // If no label matches the chosen order, order is null and is passed on as null.
        val order = ServicesPhotosAlbumAlbumOrder.values().find {
            it.label == conditions.order.value
        }

        PhotoAlbumList.api.call(
                PhotoAlbumList.Request(salonIds = setOf(salonId),
                        order = order,
                        scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }),
                cancelable = this)
                .success {
                    this@SalonDesignAlbums.loadFrom(
                            it.data.scrollingKey,
                            it.data.items.map { Intermediary.ForAlbum.convert(it) })
                    callback.notifySuccess(this@SalonDesignAlbums as Model)

                }
                .error {
                    callback.notifyFailure(it)
                }
    }

    companion object : DesignAlbumIdFactory {
        override val tag: String
            get() = "salon"
    }
}
