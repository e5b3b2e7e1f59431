/*
 * Pages through album search results for a keyword, using the search endpoint ordered by score.
 * onPaging executes a SingleRequest whose reload converts each returned item through
 * Intermediary.ForAlbum, loads the items with the next scrolling key and reports success. onPaging
 * then notifies listeners and passes this object back. reload answers at once when items are
 * already present and pages otherwise. Every instance has owner id -1, and timelineIdentify is its
 * identify.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.CoreSearchAlbumAlbumSearchOrder
import jp.pelvofen.app.api.generated.PhotoAlbumSearch
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.JsonUtils
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

import org.json.JSONObject

class DesignSearchResultAlbums(val timelineIdentify: String, keyword: String) : DesignAlbums(ID, timelineIdentify), Reloadable {

    /**
     * Both the ASCII '#' and the full-width '＃' are removed, so "#cat＃" becomes "cat".
     */
    val keyword: String = keyword.replace("[#＃]".toRegex(), "")

    // The search request uses the keyword as given, before '#' characters are stripped
    private val request = SingleRequest<DesignSearchResultAlbums>(reloadable = object : SingleRequestReloadable<DesignSearchResultAlbums> {
        override fun reload(callback: ResultCallback<DesignSearchResultAlbums>) {
            val albums = this@DesignSearchResultAlbums
            PhotoAlbumSearch.api.call(PhotoAlbumSearch.Request(
                    keyword = keyword,
                    order = CoreSearchAlbumAlbumSearchOrder.SCORE,
                    scrollingKey = if (scrollingKey.isNotEmpty()) scrollingKey else null), cancelable = albums).success { response ->

                val nextScrollingKey = response.data.scrollingKey
                val records = response.data.items
                val list = mutableListOf<DesignAlbum>()
                records.forEach { list.add(Intermediary.ForAlbum.convert(it)) }
                // The next scrolling key is stored along with the converted albums, so the
                // following page request continues from it.
                albums.loadFrom(nextScrollingKey, list)
                callback.notifySuccess(albums)

            }.error {
                callback.notifyFailure(it)
            }
        }
    }, cancelable = this)

    /**
     * optJSONArray gives null when "items" is absent or is not an array.
     */
    override fun onLoadFrom(ob: JSONObject) {
        JsonUtils.parseArray(this, ob.optJSONArray("items"), DesignAlbum)
    }

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        request.success {
            notifyUpdate()
            // The cast is unchecked, so the caller must request a Model type that this object
            // actually is.
            callback.notifySuccess(this as Model)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    override fun reload(callback: AbstractCallback) {
        // A list that already has items is not fetched again; listeners are notified and success
        // is reported. An empty list loads a page and forwards only success or failure.
        if (!isEmpty()) {
            notifyUpdate()
            callback.notifySuccess()
        } else paging(object : ResultCallback<DesignAlbums>() {
            override fun success(response: DesignAlbums) {
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    companion object {
        const val ID = -1
    }
}
