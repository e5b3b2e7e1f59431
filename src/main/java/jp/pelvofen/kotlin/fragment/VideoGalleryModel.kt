/*
 * Loads device videos from MediaStore into a paging list, newest ID first, up to pageLimit rows
 * per page. Each onPaging call posts a load to the handler. The load re-queries the whole table,
 * jumps to nextPageIndex, appends rows and then notifies observers.
 */
package jp.pelvofen.kotlin.fragment

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.HandlerToAudible

import org.json.JSONObject

class VideoGalleryModel(
    private val contentResolver: ContentResolver,
    private val handler: HandlerToAudible
) : PagingListModel<MediaStoreVideo>() {

    private val pageLimit = 100

    private var nextPage: Boolean = true
    private var nextPageIndex: Int = 0
    private val dummyResponse = JSONObject()

    override fun getPagingEnabled(): Boolean = nextPage

    override fun onLoadFrom(ob: JSONObject) {
        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(
                MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        contentResolver.query(
            uri,
            arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DURATION),
            null,
            null,
            "${MediaStore.Video.Media._ID} DESC"
        )?.use { cursor ->
            cursor.takeIf {
                // moveToPosition fails on an empty cursor or once nextPageIndex is past the last
                // row. In that case nothing is added and nextPage becomes false.
                it.moveToPosition(nextPageIndex)
            }?.also { c ->
                var index: Int
                do {
                    val id = c.getLong(c.getColumnIndex(MediaStore.Video.Media._ID))
                    val duration =
                        c.getInt(c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION))
                    val contentUri =
                        ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                    add(MediaStoreVideo(id, contentUri, duration))

                    // nextPageIndex counts every row read so far, so the next load resumes after
                    // it. The loop ends at the cursor's end or once index reaches pageLimit.
                    nextPageIndex++
                    index = nextPageIndex - establishedSize
                } while (c.moveToNext() && index < pageLimit)
                // For example, with 150 rows and a page ending at index 100, 100 < 150 keeps
                // paging enabled, while a page ending at 150 turns it off.
                nextPage = nextPageIndex < c.count
            } ?: run { nextPage = false }
        }
        // An empty list gets a single placeholder item, so the grid never has zero items.
        if (this.isEmpty()) {
            add(
                MediaStoreVideo.dummy()
            )
        }
    }

    override fun <Model : PagingListModel<MediaStoreVideo>> onPaging(callback: ResultCallback<Model>) {
        // The load runs on the handler with an empty JSON object, since onLoadFrom never reads its
        // argument, and callback is never invoked.
        handler.post {
            loadFrom(dummyResponse)
            notifyUpdate()
        }
    }
}
