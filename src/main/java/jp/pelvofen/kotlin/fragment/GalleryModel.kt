/*
 * Pages through the device's MediaStore image ids, newest first, turning each into a
 * MediaStoreImage with a content uri. Each onLoadFrom call adds a DummyImage, then reads from
 * nextPageIndex until the cursor ends or the page limit is reached. It also sets nextPage, which
 * pagingEnabled exposes. onPaging runs loadFrom on the handler and then notifyUpdate. clear
 * rewinds the index so the next load starts from the newest image again.
 */
package jp.pelvofen.kotlin.fragment

import android.content.ContentResolver
import android.content.ContentUris
import android.os.Build
import android.provider.MediaStore
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.HandlerToAudible
import org.json.JSONObject

class GalleryModel(
    private val contentResolver: ContentResolver, private val handler: HandlerToAudible
) : PagingListModel<AbstractImage>() {
    /**
     * Cap on nextPageIndex minus establishedSize within one load.
     */
    private val pageLimit = 100
    /**
     * Cursor position of the next image to read; it advances once per image added.
     */
    private var nextPageIndex = 0
    private var nextPage = true
    override val pagingEnabled: Boolean
        get() = nextPage
    /**
     * onLoadFrom never reads its JSON argument, so one empty object is reused for every page.
     */
    private val dummyResponse = JSONObject()
    override fun onLoadFrom(
        ob: JSONObject
    ) {
        add(DummyImage())
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        // Only _ID is fetched, sorted descending so the newest images come first; a null cursor
        // leaves nextPage unchanged.
        contentResolver.query(
            collection,
            arrayOf(MediaStore.Images.Media._ID),
            null, null, "${MediaStore.Images.Media._ID} DESC"
        )?.use { cursor ->
            cursor.takeIf { it.moveToPosition(nextPageIndex) }?.let {
                while (true) {
                    val id = it.getLong(it.getColumnIndex(MediaStore.Images.Media._ID))
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    add(
                        MediaStoreImage(
                            id, uri
                        )
                    )
                    // The loop ends when the cursor runs out or nextPageIndex - establishedSize
                    // reaches 100; with establishedSize 0 and 250 images, a load from index 0
                    // stops at 100.
                    nextPageIndex++
                    if (!(it.moveToNext() && nextPageIndex - establishedSize < pageLimit)) break
                }
                // In that case 100 < 250 keeps paging on, while a start position past the last row
                // sets nextPage to false.
                nextPage = nextPageIndex < it.count
            } ?: run { nextPage = false }
        }
    }

    override fun <Model : PagingListModel<AbstractImage>> onPaging(callback: ResultCallback<Model>) {
        handler.post {
            loadFrom(dummyResponse)
            notifyUpdate()
        }
    }

    override fun clear() {
        // Rewinding to 0 makes the next load read from the newest image again.
        nextPageIndex = 0
        super.clear()
    }
}
