/*
 * Pages MediaStore images into the list, newest first, by re-running an ID query on every load and
 * resuming at the cursor row kept in nextPageIndex. onPaging posts that load to the handler and
 * then notifies listeners. clear resets the row index so loading starts over.
 */
package jp.pelvofen.app.fragment

import android.content.ContentResolver
import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.HandlerToAudible
import org.json.JSONObject

class GalleryModel(
    private val contentResolver: ContentResolver, private val handler: HandlerToAudible,
) : PagingListModel<AbstractImage>() {
    private var nextPageIndex = 0
    private val pageLimit = 20
    override var pagingEnabled = true
        private set
    private val dummyResponse = JSONObject()

    /**
     * The ob argument is never read.
     */
    override fun onLoadFrom(ob: JSONObject) {
        // The first page load adds a DummyImage before its cursor rows.
        if (nextPageIndex == 0) add(DummyImage())

        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val projection: Array<String?> = arrayOf(MediaStore.Images.Media._ID)

        val sortOrder = "${MediaStore.Images.Media.DATE_ADDED} DESC"

        contentResolver.query(uri, projection, null, null, sortOrder)?.use { cursor ->
            if (cursor.moveToPosition(nextPageIndex)) {
                // Rows are added until the cursor ends or nextPageIndex gets pageLimit (20) past
                // previousListSize.
                do {
                    val id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID))
                    // Item URIs always use EXTERNAL_CONTENT_URI as their base, whichever URI was
                    // queried.
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        id
                    )
                    add(MediaStoreImage(id, uri))
                    nextPageIndex++
                } while (cursor.moveToNext() && (nextPageIndex - previousListSize < pageLimit))
                // With 45 images and nextPageIndex at 20, paging stays on because 20 < 45. A start
                // row past the end turns it off, and a null cursor leaves it unchanged.
                pagingEnabled = nextPageIndex < cursor.count
            } else pagingEnabled = false
        }
    }

    override fun <Model : PagingListModel<AbstractImage>> onPaging(callback: ResultCallback<Model>) {
        handler.post {
            loadFrom<GalleryModel>(dummyResponse)
            notifyUpdate()
        }
    }

    override fun clear() {
        nextPageIndex = 0
        super.clear()
    }

    override fun removeAt(index: Int): AbstractImage = super.removeAt(index)
}
