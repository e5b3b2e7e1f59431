/*
 * Holds the albums of followed users, fetched in one request with no scrolling key. onPaging
 * executes a SingleRequest whose reload calls the following-albums endpoint, converts each record
 * through Intermediary.ForAlbum and loads the whole list. On success, listeners are notified and
 * the caller gets this object. reload makes no request when items are already present.
 */
package jp.pelvofen.app.model.album

import jp.pelvofen.app.api.generated.PhotoAlbumFollowing
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

/**
 * The owner id is -1, and the identify is the companion factory's id for ID.
 */
class FollowingUserAlbums : DesignAlbums(ID, FollowingUserAlbums.id(ID)), Reloadable {

    private val request = SingleRequest<FollowingUserAlbums>(reloadable = object : SingleRequestReloadable<FollowingUserAlbums> {
        override fun reload(callback: ResultCallback<FollowingUserAlbums>) {
            PhotoAlbumFollowing.api.call(PhotoAlbumFollowing.Request(), cancelable = this@FollowingUserAlbums).let { task ->
                val albums = this@FollowingUserAlbums
                task.success { response ->
                    val records = response.data
                    val list = mutableListOf<DesignAlbum>()
                    records.forEach { list.add(Intermediary.ForAlbum.convert(it)) }
                    // The response data is a plain list of records, so loadFrom gets no scrolling
                    // key here, unlike the search and top lists.
                    albums.loadFrom(list)
                    callback.notifySuccess(albums)
                }.error {
                    callback.notifyFailure(it)
                }
            }
        }
    }, cancelable = this)

    override fun <Model : PagingListModel<DesignAlbum>> onPaging(callback: ResultCallback<Model>) {
        request.success {
            notifyUpdate()
            callback.notifySuccess(this as Model)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    /**
     * A list that already has items is reported as loaded without a new request; an empty list
     * pages once.
     */
    override fun reload(callback: AbstractCallback) {
        if (!isEmpty()) {
            notifyUpdate()
            callback.notifySuccess()
        } else  paging(object : ResultCallback<DesignAlbums>() {
            override fun success(response: DesignAlbums) {
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    companion object : DesignAlbumIdFactory {

        override val tag = "following_users"

        /**
         * This is the same value as DesignSearchResultAlbums.ID, so in the dictionary, which
         * stores by identify, only the identify tells the two apart.
         */
        const val ID = -1
    }

}
