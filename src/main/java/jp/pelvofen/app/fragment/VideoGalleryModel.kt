/*
 * Reads the device's videos from MediaStore in pages of up to 100 rows, newest id first, and
 * appends them to this paging list. Each onPaging call posts work to the handler that calls
 * loadFrom with an empty JSON object and then notifies observers. onLoadFrom ignores its JSON
 * argument: it runs the query again and resumes reading at nextPageIndex, the running offset it
 * shares with nextPage, which tells the list whether more rows remain.
 */
package jp.pelvofen.app.fragment

import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.HandlerToAudible
import org.json.JSONObject

class VideoGalleryModel(
    private val contentResolver: ContentResolver,
    private val handler: HandlerToAudible
): PagingListModel<MediaStoreVideo>() {

    /**
     * Largest number of rows added by one onLoadFrom call.
     */
    private val pageLimit = 100
    private var nextPage = true
    /**
     * Cursor position where the next page starts, which is also the number of rows read so far.
     */
    private var nextPageIndex = 0
    private val dummyResponse = JSONObject()

    override val pagingEnabled: Boolean
        get() = nextPage

    override fun removeAt(index: Int): MediaStoreVideo {
        return super.removeAt(index)
    }

    override fun onLoadFrom(ob: JSONObject) {
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(
                    MediaStore.VOLUME_EXTERNAL_PRIMARY
            )
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        // 取得するカラム（射影）
        val projection = arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DURATION
        )

        // 検索条件。今回は指定なし
        val selection = null
        // 検索条件に値をセット。今回は特になし
        val selectionArgs = null
        // Sorting by descending id gives a stable order on every re-query, so the saved offset
        // continues from the row where the last page stopped.
        val sortOrder = "${MediaStore.Video.Media._ID} DESC"

        // 問い合わせ

        contentResolver.query(
                collection,
                projection,
                selection,
                selectionArgs,
                sortOrder
        )?.use { cursor ->

            if(!cursor.moveToPosition(nextPageIndex)) {
                // moveToPosition fails when the offset is at or past the row count, for example on
                // an empty store or once every row has been read, so paging stops and nothing is
                // added.
                nextPage = false
                return@use
            }

            // カラムのインデックスを取得
            // 指定のカラムがない場合、IllegalArgumentException がスローされる
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)

            // 前回までの件数から pageLimit 件まで読み込む
            do {
                val id = cursor.getLong(idColumn)
                val duration = cursor.getLong(durationColumn)
                val uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        id
                )
                add(MediaStoreVideo(id, uri, duration))
                // Loop stops after pageLimit rows beyond previousListSize or at the cursor's end;
                // with previousListSize 100, rows 100 to 199 are read.
                nextPageIndex++
            } while (cursor.moveToNext() && nextPageIndex - previousListSize < pageLimit)

            // With 250 rows, this stays true after offsets 100 and 200 and becomes false at 250.
            nextPage = nextPageIndex < cursor.count

        }

        // An empty result still leaves one item in the list, the object from
        // MediaStoreVideo.dummy().
        if (isEmpty()) {
            add(MediaStoreVideo.dummy())
        }

    }

    override fun <Model : PagingListModel<MediaStoreVideo>> onPaging(callback: ResultCallback<Model>) {
        handler.post {
            loadFrom<VideoGalleryModel>(dummyResponse)
            notifyUpdate()
        }
    }


}
