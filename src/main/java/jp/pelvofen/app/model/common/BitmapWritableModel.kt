/*
 * Saves a bitmap, either loaded from a URL or captured from a view and window, as a PNG and
 * reports the resulting Uri through a BitmapWritableResultCallback. Each write overload checks
 * storage permission first, then drops any held bitmap and hands loading to ViewUtil. On success
 * it stores the bitmap in the shared bitmap field and launches export, which compresses it on the
 * IO dispatcher into a file under AppUtils.directoryPictures or into a new MediaStore entry.
 * export records exportedUri and clears bitmap afterwards. The companion copy duplicates a content
 * Uri's bytes into a new file in the same pictures directory.
 */
package jp.pelvofen.app.model.common

import android.Manifest
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.view.Window

import androidx.core.content.ContextCompat

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.Files
import jp.pelvofen.app.util.ViewUtil

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * When tempFile is true, export writes a plain file in the pictures directory instead of creating
 * a MediaStore entry.
 */
class BitmapWritableModel constructor(
    private val tempFile: Boolean = false
) {

    /**
     * Set by the write callbacks and read by export, which clears it once its attempt ends.
     */
    var bitmap: Bitmap? = null

    /**
     * Holds the last Uri export produced; it keeps its old value when export returns null before
     * inserting.
     */
    var exportedUri: Uri? = null
        private set

    /**
     * Can only be true below Android Q, and only when WRITE_EXTERNAL_STORAGE is not granted; on Q
     * and later it is always false.
     */
    private val disabled: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && (
        ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        )

    companion object {
        // Serialized on the companion object. If the resolver gives no descriptor, the newly
        // created file is returned empty.
        fun copy(uri: Uri): File {
            return synchronized(this) {
                CrashlyticsLogger.set("@log", "uri: $uri")
                val file = File(AppUtils.directoryPictures, System.nanoTime().toString() + ".jpg")
                val streamTo = FileOutputStream(file)
                Pelvofen.context.contentResolver.openFileDescriptor(uri, "r")?.use { it ->
                    Files.copy(
                        FileInputStream(it.fileDescriptor),
                        streamTo,
                        1024
                    )
                }
                file
            }
        }
    }

    /**
     * Returns null when there is no bitmap, when it is recycled, when the MediaStore insert yields
     * null, or after logging an IOException.
     */
    suspend fun export(): Uri? {
        return withContext(Dispatchers.IO) {
            // The local copy fixes which bitmap this run writes, and the finally block compares
            // the field against it.
            val bitmap: Bitmap = bitmap ?: return@withContext null
            if (bitmap.isRecycled) return@withContext null

            try {
                if (tempFile) {
                    val dirPictures = AppUtils.directoryPictures
                    val file = File(dirPictures, System.nanoTime().toString() + ".jpg")
                    FileOutputStream(file).use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    // The Uri is built from the bare absolute path, so it has no scheme.
                    exportedUri = Uri.parse(file.absolutePath)
                } else {
                    val values = ContentValues().apply {
                        put(MediaStore.Images.Media.DISPLAY_NAME, System.nanoTime().toString() + ".png")
                        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                        // Keep the entry hidden from other apps until the image is written
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            put(MediaStore.Images.Media.IS_PENDING, 1)
                        }
                    }
                    val resolver = Pelvofen.context.contentResolver
                    // On Q and later the row goes into the "external_primary" volume; older
                    // versions use EXTERNAL_CONTENT_URI.
                    val uri: Uri = resolver.insert(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                            "external_primary"
                        ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values
                    ) ?: return@withContext null

                    exportedUri = uri

                    try {
                        resolver.openFileDescriptor(uri, "w", null)!!.use { it ->
                            FileOutputStream(it.fileDescriptor).use {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                            }
                        }
                    } catch (e: IOException) {
                        // The half-written row is removed, then the exception is rethrown so the
                        // outer catch logs it and returns null.
                        resolver.delete(uri, null, null)
                        throw e
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Clearing first means the update sends only the IS_PENDING flag, which
                        // publishes the finished entry.
                        values.clear()
                        values.put(MediaStore.Images.Media.IS_PENDING, 0)
                        resolver.update(uri, values, null, null)
                    }
                }
                exportedUri
            } catch (e: IOException) {
                CrashlyticsLogger.exception(e)
                null
            } finally {
                // The bitmap reference is dropped after every attempt, unless a later write has
                // already set a fresh bitmap.
                if (this@BitmapWritableModel.bitmap === bitmap) release()
            }
        }
    }

    /**
     * Only drops the reference; recycle is never called here.
     */
    fun release() {
        bitmap = null
    }

    fun write(
        url: String,
        callback: BitmapWritableResultCallback
    ) {
        // This overload throws AssertionError when the callback has no heartbeatSensible. A denial
        // is reported only while it is alive.
        val alive = callback.heartbeatSensible ?: throw AssertionError("need heartbeatSensible.")
        if (disabled) {
            if (alive.isAlive) {
                callback.notifyPermissionDenied()
            }

            return
        }

        // Drops any bitmap left from an earlier call before the new load starts.
        this.release()

        ViewUtil.loadBitmap(
            url,
            callback = object : ResultCallback<Bitmap>(alive) {
                override fun success(response: Bitmap) {
                    this@BitmapWritableModel.bitmap = response

                    // Each success starts a fresh MainScope; export moves the work to IO, and the
                    // notify calls run back on the main dispatcher.
                    MainScope().launch {
                        export().let {
                            if (it == null) {
                                callback.notifyFailure()
                            } else {
                                callback.notifySuccess(it)
                            }
                        }
                    }
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            }
        )
    }

    fun write(
        view: View,
        window: Window,
        callback: BitmapWritableResultCallback
    ) {
        // Unlike the URL overload, a denial is reported without checking liveness.
        if (disabled) {
            callback.notifyPermissionDenied()

            return
        }

        this.release()

        // This value may be null here and is passed to ResultCallback as is.
        val alive = callback.heartbeatSensible
        ViewUtil.getBitmapFrom(
            view,
            window,
            object : ResultCallback<Bitmap>(alive) {
                override fun success(response: Bitmap) {
                    this@BitmapWritableModel.bitmap = response

                    MainScope().launch {
                        export().let {
                            if (it != null) {
                                callback.notifySuccess(it)
                            } else {
                                callback.notifyFailure()
                            }
                        }
                    }
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            }
        )
    }
}
