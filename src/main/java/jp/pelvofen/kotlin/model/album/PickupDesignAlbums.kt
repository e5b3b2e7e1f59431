/*
 * Lists the design albums picked up for one photo of one owner, under an id made of the owner's
 * id, a dot and the photo id. Paging sends a DesignAlbumPickupList request for that single photo,
 * with this list registered as its notify handler.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.DesignAlbumPickupList
import jp.pelvofen.kotlin.model.common.Observer
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback

class PickupDesignAlbums(
        ownerId: Long,
        val photoId: Long
) : DesignAlbums(ownerId, id(ownerId) + "." + photoId) {

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        DesignAlbumPickupList(longArrayOf(photoId), null, this).registerNotifyHandler(this).executeWith(callback)
    }

    companion object: DesignAlbumIdFactory {
        override val tag: String = "pickup"
    }
}
