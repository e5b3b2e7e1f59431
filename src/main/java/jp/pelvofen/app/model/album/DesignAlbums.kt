/*
 * Pages an owner's design albums as a timeline under an identify key, and holds the sort
 * conditions used for fetching. Paging goes through the album fetch helper, and each JSON page
 * sets the scrolling key and parses its items into DesignAlbum objects.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.JsonUtils
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.string
import org.json.JSONObject

open class DesignAlbums(
    val ownerId: Int,
    val identify: String = ownerId.toString()
) : TimelineModel<DesignAlbum>(), RequestCancelable by RequestCancelEntity() {

    val conditions = DesignAlbumsConditions()

    override fun removeAt(index: Int): DesignAlbum {
        return super.removeAt(index)
    }

    fun setOrder(order: OrderManager.AlbumOrder) {
        // The requested order is mapped through the shared order manager before it is stored in
        // conditions.
        conditions.order = OrderManager.instance().albumOrder(order)
    }

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        Intermediary.ForAlbum.fetch(this, null, callback)
    }

    override fun getElementId(element: DesignAlbum): Number {
        return element.id
    }

    override fun onLoadFrom(ob: JSONObject) {
        // Saves the cursor for the next page before the items are parsed into this list.
        scrollingKey = ob.string("scrolling_key")
        JsonUtils.parseArray(this, ob.optJSONArray("items"), DesignAlbum)
    }
}
