/*
 * Loads the albums of followed users through the following API as one timeline with a fixed id.
 * onPaging sends a request with no paging key, passes the whole returned list to loadFrom, and
 * then reports this model to the callback.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoAlbumFollowing
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

class FollowingUserAlbums(bundle: Bundle) : AbstractDesignAlbums(
        bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
        bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")) {

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {

        // The request carries no scrollingKey, so every onPaging call sends an identical request.
        PhotoAlbumFollowing.api.call(PhotoAlbumFollowing.Request(), cancelable = this)
                .success {

                    loadFrom(it.data.map { Wrap(it) })

                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    companion object {

        const val TIMELINE_ID = "following_design_album_timeline"

        /**
         * The id is the fixed TIMELINE_ID, which DesignAlbumsDictionary matches exactly.
         */
        fun bundle() = AbstractDesignAlbums.bundle(TIMELINE_ID)
    }
}
