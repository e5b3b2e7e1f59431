/*
 * Top-page album list with owner id 0 that starts in the recommended order. While that order is
 * selected, paging uses AlbumListRecommended; any other order falls back to the ordinary
 * ListDesignAlbums paging.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.AlbumListRecommended
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback

class DesignTopAlbums : DesignAlbums(DESIGN_TOP) {
    val recommendOrder = Order(0, "おすすめ順")

    init {
        conditions.order = recommendOrder
    }

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        // Orders are compared by value, so any Order whose value is 0 counts as recommended.
        if (conditions.order.value != recommendOrder.value) {
            super.onPaging(callback)
        } else {
            @Suppress("UNCHECKED_CAST")
            AlbumListRecommended(this)
                    .registerNotifyHandler(this)
                    .executeWith(callback as ResultCallback<DesignTopAlbums>)
        }
    }

    override fun clear() {
        // Observers are notified after clearing.
        super.clear()
        notifyUpdate()
    }

    companion object {

        const val DESIGN_TOP: Long = 0
    }
}
