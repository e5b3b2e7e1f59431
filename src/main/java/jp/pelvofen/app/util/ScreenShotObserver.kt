/*
 * Detects new screenshots by observing MediaStore external images and notifies its Observable
 * listeners. Each change URI is queried for its file path. notifyUpdate fires only when that path
 * contains a Screenshots/Screenshot_ segment and differs from the last reported path.
 * startWatching and stopWatching toggle isWatching, so the observer is registered and unregistered
 * at most once each. Changes are delivered on the main looper.
 */
package jp.pelvofen.app.util

import android.Manifest
import android.content.ContentResolver
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.Observable

class ScreenShotObserver(private val contentResolver: ContentResolver) : Observable() {
    var isWatching: Boolean = false
        private set

    private var oldPath: String? = null
    /**
     * Matches any path containing Screenshots/Screenshot_, such as a file under
     * Pictures/Screenshots named Screenshot_x.png.
     */
    private val regex: Regex = ".*(Screenshots/Screenshot_).*".toRegex()

    private val contentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            if (null == uri) return
            if (ContextCompat.checkSelfPermission(
                    Pelvofen.context,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // 権限が許可されていないため、何もしない
                return
            }

            try {
                Pelvofen.context.contentResolver
                    .query(
                        uri, arrayOf(
                            MediaStore.Images.Media.DATA
                        ), null, null, null
                    )?.run {
                        // A query that returns null skips this block entirely. An empty cursor is
                        // closed here, and a non-empty one is closed by use after reading.
                        if (!moveToFirst()) {
                            // クエリに成功したが移動ができなかった場合はカーソルを閉じるだけ
                            close()
                        } else {
                            use {
                                val path =
                                    getString(getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
                                // スクリーンショットの保存パスに一致するかどうかを判定する
                                if (path.matches(regex) && path != oldPath) {
                                    // 重複通知防止のために変更前と異なる場合にのみ通知する
                                    oldPath = path
                                    notifyUpdate()
                                }
                            }
                        }
                    }
            } catch (e: IllegalStateException) {
                // Failures while reading the cursor are logged with the URI instead of propagating
                // out of the callback.
                CrashlyticsLogger.exception("uri(${uri})\n${e.message}")
            }
        }
    }

    fun startWatching() {
        if (isWatching) return
        isWatching = true
        // notifyForDescendants is true, so changes to individual item URIs under the collection
        // are reported. API 29 and up watch the primary external volume.
        contentResolver?.registerContentObserver(
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                @Suppress("DEPRECATION")
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            } else {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            }, true, contentObserver
        )
    }

    fun stopWatching() {
        if (!isWatching) return
        isWatching = false
        contentResolver?.unregisterContentObserver(contentObserver)
    }
}
