/*
 * A pageable timeline of one owner's albums. onPaging hands this model to ListDesignAlbums to load
 * the next page. Loaded JSON comes back through onLoadFrom, which keeps the scrolling key and
 * parses the items into this list. The sort order is held in conditions and changed through
 * setOrder.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.ListDesignAlbums
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.string

import org.json.JSONObject

/**
 * identify defaults to the owner id as text and is the key under which DesignAlbumsDictionary
 * caches this list.
 */
open class DesignAlbums(val ownerId: Long, val identify: String = ownerId.toString()) : TimelineModel<Int, DesignAlbum>() {

    val conditions = DesignAlbumsConditions()

    override fun removeAt(index: Int): DesignAlbum? {
        return super.removeAt(index)
    }

    fun setOrder(order: OrderManager.AlbumOrder) {
        // Converts the AlbumOrder through OrderManager into the Order stored in conditions.
        conditions.order = OrderManager.instance().albumOrder(order)
    }

    /**
     * The callback is cast because the request reports this DesignAlbums, whatever Model type the
     * caller asked for.
     */
    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        @Suppress("UNCHECKED_CAST")
        ListDesignAlbums(this)
                .registerNotifyHandler(this)
                .executeWith(callback as ResultCallback<DesignAlbums>)
    }

    override fun getElementId(element: DesignAlbum): Number {
        return element.id
    }

    /**
     * The scrolling key is stored before the items are parsed.
     */
    override fun onLoadFrom(ob: JSONObject) {
        setScrollingKey(ob.string("scrolling_key"))
        JsonUtils.parseArray(this, ob.optJSONArray("items"), DesignAlbum)
    }
}
