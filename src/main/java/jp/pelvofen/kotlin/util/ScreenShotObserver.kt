/*
 * Watches the external image store for new items whose file path looks like a screenshot, and
 * notifies observers once per distinct path. startWatching registers a content observer on the
 * main looper for the external images URI, using the primary volume on Android Q and later.
 * stopWatching unregisters it, and isWatching turns a repeated call to either method into a no-op.
 * On each change, the observer reads the data column of the changed item. It skips the event when
 * read-storage permission is not granted.
 */
package jp.pelvofen.kotlin.util

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.model.common.Observable
import kotlin.text.Regex

/**
 * スクリーンショットの撮影を監視して通知するObservable
 */
class ScreenShotObserver(private val contentResolver: ContentResolver) : Observable() {
    var isWatching = false
        private set

    /**
     * Path that was last notified, so repeated change events for the same file notify only once.
     */
    private var oldPath: String? = null

    /**
     * Matches any path containing Screenshots/Screenshot_, such as one ending in
     * Pictures/Screenshots/Screenshot_1.png.
     */
    private val regex = Regex(".*(Screenshots/Screenshot_).*")

    private val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        @Suppress("DEPRECATION")
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)

            if (uri == null) return
            if (ContextCompat.checkSelfPermission(
                    Pelvofen.context,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            // The query uses the application context's resolver, not the one passed to the
            // constructor.
            try {
                // 端末によってはここでIllegalStateExceptionが発生する
                Pelvofen.context.contentResolver.query(
                    uri,
                    arrayOf(MediaStore.Images.ImageColumns.DATA),
                    null,
                    null,
                    null
                )?.use { cursor ->
                    if (!cursor.moveToFirst()) return
                    // An empty cursor has already returned above, so this reads the first row
                    // only.
                    val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                    if (path.matches(regex)) {
                        // 最新の物が同じパスの場合は通知しない
                        if (path == oldPath) return
                        oldPath = path
                        notifyUpdate()
                    }
                }
            } catch (e: IllegalStateException) {
                // The exception is logged rather than rethrown, so the observer stays registered
                // and handles later changes.
                CrashlyticsLogger.exception("uri($uri)\n${e.message}")
            }
        }
    }

    fun startWatching() {
        if (isWatching) return
        isWatching = true
        contentResolver.registerContentObserver(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Images.Media.getContentUri("external_primary")
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            },
            true,
            contentObserver
        )
    }

    fun stopWatching() {
        if (!isWatching) return
        isWatching = false
        contentResolver.unregisterContentObserver(contentObserver)
    }
}
