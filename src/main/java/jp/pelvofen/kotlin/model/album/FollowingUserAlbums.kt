/*
 * Holds the albums owned by users the current user follows, as one paged list under a fixed id.
 * Paging runs a SingleRequest whose reload builds a GetAlbumsOwnedByFollowingUsers call with this
 * list; onLoadFrom parses the response's "data" array into the list. Observers are then notified
 * before the caller. reload answers from what is already loaded and pages only when the list is
 * empty.
 */
package jp.pelvofen.kotlin.model.album

import jp.pelvofen.kotlin.api.album.GetAlbumsOwnedByFollowingUsers
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

import org.json.JSONObject

class FollowingUserAlbums : DesignAlbums(ID, id(ID)), Reloadable {

    private val request = SingleRequest(null, object : SingleRequestReloadable<FollowingUserAlbums>() {
        override fun reload(callback: ResultCallback<FollowingUserAlbums>) {
            GetAlbumsOwnedByFollowingUsers(this@FollowingUserAlbums).executeWith(callback)
        }
    })

    override fun onLoadFrom(ob: JSONObject) {
        // Each element of the "data" array is parsed with the DesignAlbum factory and added to
        // this list.
        JsonUtils.parseArray(this, ob.optJSONArray("data"), DesignAlbum)
    }

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        request.success {
            notifyUpdate()

            callback.notifySuccess(this@FollowingUserAlbums)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    override fun reload(callback: AbstractCallback) {
        // A non-empty list counts as loaded, so success is reported without a request, and a
        // filled list is never refetched here. Only an empty list, e.g. after clear, makes the
        // next reload page.
        if (!isEmpty()) {
            notifyUpdate()

            callback.notifySuccess()

            return
        }

        paging(object : ResultCallback<DesignAlbums>() {
            override fun success(response: DesignAlbums) {
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    companion object : DesignAlbumIdFactory {
        /**
         * Fixed negative id used in place of an owner id.
         */
        const val ID: Long = -1

        override val tag: String = "following_users"
    }
}
