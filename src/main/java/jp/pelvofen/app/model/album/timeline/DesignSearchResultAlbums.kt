/*
 * Pages through album search results for one keyword via the album search API. bundle() strips
 * hash signs from the keyword and keys the timeline by the stripped text. Each onPaging call sends
 * the keyword with the current scrollingKey, always ordered by SCORE whatever order the bundle
 * holds.
 */
package jp.pelvofen.app.model.album.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.CoreSearchAlbumAlbumSearchOrder
import jp.pelvofen.app.api.generated.PhotoAlbumSearch
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumAlbumOrder
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.Wrap

class DesignSearchResultAlbums(bundle: Bundle) : AbstractDesignAlbums(
        bundle.getString("design_album_timeline_id") ?: throw AssertionError("illegal operation."),
        bundle.getSerializable("order") as? ServicesPhotosAlbumAlbumOrder ?: throw AssertionError("illegal operation.")) {

    val keyword = bundle.getString(EXTRA_KEYWORD) ?: throw AssertionError("keyword is not found.")

    override fun <Model : PagingListModel<Wrap<ServicesPhotosAlbumRecordPhotoAlbumRecord>>> onPaging(callback: ResultCallback<Model>) {

        PhotoAlbumSearch.api.call(PhotoAlbumSearch.Request(keyword, false,
                order = CoreSearchAlbumAlbumSearchOrder.SCORE,
                scrollingKey = scrollingKey.takeIf { it.isNotEmpty() }),
                cancelable = this)
                .success {

                    // The returned key and wrapped items go to loadFrom before the callback
                    // receives this model.
                    loadFrom(it.data.scrollingKey, it.data.items.map { Wrap(it) })

                    @Suppress("UNCHECKED_CAST")
                    callback.notifySuccess(this as Model)
                }
                .error { callback.notifyFailure(it) }
    }

    companion object {

        const val TIMELINE_ID = "design_search_result_album_timeline"

        private const val EXTRA_KEYWORD = "keyword"

        fun bundle(keyword: String): Bundle {

            // Removes both ASCII # and full-width ＃, so #short bob becomes short bob with id
            // design_search_result_album_timeline.short bob, and #bob and bob share one cached
            // timeline.
            val regex = Regex("[#＃]")

            val strippedKeyword = regex.replace(keyword, "")

            return AbstractDesignAlbums.bundle("$TIMELINE_ID.$strippedKeyword").apply {

                putString(EXTRA_KEYWORD, strippedKeyword)
            }
        }
    }
}
