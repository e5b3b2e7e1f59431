/*
 * Pages through one album's photos as a timeline. The companion builds a Bundle holding the
 * timeline id and the album id, and the constructor reads the album id back. Each onPaging call
 * fetches the next page using the current scrolling key. It then keeps the server's total and
 * appends the photos before notifying the callback.
 */
package jp.pelvofen.app.model.photo.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.PhotoAlbumListItems
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.Photo

/**
 * Designのタイムラインモデルです。
 */

class AlbumTimeline(bundle: Bundle): DesignTimeline(bundle) {

    /*
     * 定数
     */
    companion object {

        /* App Constant */

        const val TIMELINE_ID = "album_timeline"
        const val EXTRA_ALBUM_ID = "album_id"

        /* Function */

        fun id(albumId: Int) : String = "${TIMELINE_ID}_$albumId"

        /**
         * Bundleのパッケージ関数です。
         * ユティリティ機能です。
         */

        fun bundle(albumId: Int, id: String = id(albumId)) : Bundle {
            // For album 5 the default id is "album_timeline_5", stored under the base timeline's
            // id key.
            val bundle = DesignTimeline.bundle(id)
            bundle.putInt(EXTRA_ALBUM_ID, albumId)
            return bundle
        }
    }

    /*
     * プロパティ
     */

    val albumId = bundle.getInt(EXTRA_ALBUM_ID)

    var totalCount : Int = 0 ; private set

    /*
     * パッケージ関数
     */

    /**
     * アルバムのデザインを取得します。
     * ページングに対応しています。
     *
     * @param    callback      コールバック
     */

    protected override fun <Model: PagingListModel<Photo>> onPaging(callback: ResultCallback<Model>) {
        // An empty scrolling key is sent as null, and this timeline is passed as the request's
        // cancelable.
        PhotoAlbumListItems.api.call(PhotoAlbumListItems.Request(albumId, scrollingKey.takeIf { it.isNotEmpty() }), cancelable = this@AlbumTimeline).success {
            totalCount = it.data.totalCount
            val scrollingKey = it.data.scrollingKey
            val items = it.data.items.map { Photo(it) }
            loadFrom(scrollingKey, items)
            callback.notifySuccess(this@AlbumTimeline as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
