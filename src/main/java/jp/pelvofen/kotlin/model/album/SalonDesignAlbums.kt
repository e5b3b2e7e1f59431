/*
 * A design album list scoped to one salon. Its owner id and its list id both come from the salon
 * number, widened to Long.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.DesignAlbumPickupList
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback

class SalonDesignAlbums(val salonId: Int) : DesignAlbums(salonId.toLong(), Companion.id(salonId.toLong())) {
    companion object : DesignAlbumIdFactory {
        override val tag: String get() = "salon"
    }

    override fun <Model: PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        // Each page is fetched by a pickup request filtered to this salon only, with this list
        // registered as the notify handler.
        DesignAlbumPickupList(salonIds = intArrayOf(salonId), albums = this).registerNotifyHandler(this).executeWith(callback)
    }
}
