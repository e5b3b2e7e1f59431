/*
 * Album search results for a keyword, kept as a DesignAlbums with the owner id ID and a timeline
 * identify supplied by the caller. Paging goes through a SingleRequest whose reload runs
 * SearchDesignAlbum on this object. On success, onPaging notifies observers and returns this list
 * itself. reload makes no request when results are already present and otherwise pages once.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.SearchDesignAlbum
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

import org.json.JSONObject

class DesignSearchResultAlbums(val timelineIdentify: String, keyword: String)
    : DesignAlbums(ID, timelineIdentify), Reloadable {

    // Half- and full-width hash signs are stripped from the keyword
    val keyword: String = keyword.replace("""[#＃]""".toRegex(), "")

    /**
     * Unlike the parent, no scrolling key is read from the response; only the items are parsed.
     */
    override fun onLoadFrom(ob: JSONObject) {
        JsonUtils.parseArray(this, ob.optJSONArray("items"), DesignAlbum)
    }

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        request
                .success {
                    notifyUpdate()
                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this as Model)
                }
                .failure { callback.notifyFailure() }
                .execute()
    }

    override fun reload(callback: AbstractCallback) {
        // Results already present are reused: observers are notified and the callback succeeds
        // without a new search.
        if (isNotEmpty()) {
            notifyUpdate()
            callback.notifySuccess()
            return
        }
        // paging is expected to reach onPaging, and its outcome is turned into a plain success or
        // failure.
        paging(object : ResultCallback<DesignAlbums>() {
            override fun success(response: DesignAlbums) {
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }

        })
    }

    /**
     * Property initializers run during construction, so the request exists before any paging call
     * even though it is declared after the methods.
     */
    private val request = SingleRequest(
            reloadable = object : SingleRequestReloadable<DesignSearchResultAlbums>() {
                override fun reload(callback: ResultCallback<DesignSearchResultAlbums>) {
                    SearchDesignAlbum(this@DesignSearchResultAlbums)
                            .executeWith(callback)
                }
            }
    )

    companion object {
        // Owner id shared by every search result list, so the key that tells them apart is
        // timelineIdentify.
        const val ID: Long = -1
    }
}
