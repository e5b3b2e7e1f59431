/*
 * Top album list that starts in recommended order and, while that order is selected, fetches from
 * the recommended-list endpoint with scrolling keys. Any other order falls back to the base class
 * paging. clear also notifies listeners after emptying.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.PhotoAlbumListRecommended
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class DesignTopAlbums : DesignAlbums(DESIGN_TOP) {

    val recommendOrder = Order(0, "おすすめ順")

    /**
     * Overrides the default order that the conditions received, so a new list starts in
     * recommended order.
     */
    init { conditions.order = recommendOrder }

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        // Orders are compared by value, so any Order whose value is 0 takes the recommended path,
        // whatever its label.
        if (conditions.order.value != recommendOrder.value)
            super.onPaging(callback)
        else {
            val albums = this
            PhotoAlbumListRecommended.api.call(PhotoAlbumListRecommended.Request(scrollingKey = if (scrollingKey.isNotEmpty()) scrollingKey else null), cancelable = this).success {
                val nextScrollingKey = it.data.scrollingKey
                val records = it.data.items
                val list = mutableListOf<DesignAlbum>()
                records.forEach { list.add(Intermediary.ForAlbum.convert(it)) }
                albums.loadFrom(nextScrollingKey, list)
                callback.notifySuccess(albums as Model)
            }.error {
                callback.notifyFailure(it)
            }
        }
    }

    override fun clear() {
        super.clear()
        notifyUpdate()
    }

    companion object {
        const val DESIGN_TOP = 0
    }
}
