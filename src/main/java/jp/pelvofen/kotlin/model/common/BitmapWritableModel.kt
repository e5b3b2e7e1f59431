/*
 * Writes a bitmap as a PNG, taken either from a loaded URL or from a view's drawing cache, and
 * reports the resulting Uri to a BitmapWritableResultCallback. With tempFile set, the PNG goes to
 * a file in the pictures directory. Otherwise it becomes a new MediaStore image entry. Each write
 * clears any held bitmap, sets the bitmap field and then calls export, whose background task reads
 * that field and records exportedUri. The companion copy reads a content Uri into a new jpg file.
 */
package jp.pelvofen.kotlin.model.common

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.provider.MediaStore
import android.view.View
import androidx.core.content.ContextCompat
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.util.Files

class BitmapWritableModel(val tempFile: Boolean = false) {
    private var bitmap: Bitmap? = null
    var exportedUri: Uri? = null
        private set

    /**
     * True only below Android Q when WRITE_EXTERNAL_STORAGE has not been granted; from Q on,
     * writes are never blocked here.
     */
    private val disabled: Boolean
        get() = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(Pelvofen.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED

    fun release() {
        bitmap = null
    }

    @SuppressLint("StaticFieldLeak")
    private fun export(closeable: ViewUtil.ImageCloseable? = null, callback: BitmapWritableResultCallback) {
        // Snapshot of the bitmap at call time, so the finally block releases the field only if no
        // later write has replaced it in the meantime.
        val exporting = bitmap
        object : AsyncTask<Void?, Void?, Uri?>() {
            override fun doInBackground(vararg params: Void?): Uri? {
                try {
                    // Reads the field again when the task runs, not the snapshot taken above.
                    val bitmap = bitmap
                    // A null or recycled bitmap gives a null result, which onPostExecute reports
                    // as failure.
                    if (bitmap == null || bitmap.isRecycled) return null
                    if (tempFile) {
                        val file = File(AppUtils.getDirectoryPictures(), "${System.nanoTime()}.png")
                        FileOutputStream(file).use { os -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, os) }
                        // The Uri holds the bare absolute path, for example /…/123.png, with no
                        // scheme.
                        exportedUri = Uri.parse(file.absolutePath)
                        // The image source is closed only after the bitmap has been compressed.
                        closeable?.close()
                        return exportedUri
                    } else {
                        val contentValues = ContentValues()
                        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, "${System.nanoTime()}.png")
                        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On Q and later the entry stays pending, and so hidden from other
                            // apps, until it is cleared below.
                            contentValues.put(MediaStore.Images.Media.IS_PENDING, 1)
                        }

                        val resolver = Pelvofen.context.contentResolver
                        val contentUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        val uri = resolver.insert(contentUri, contentValues)!!
                        // exportedUri is set before any bytes are written, so it keeps this Uri
                        // even if the write then throws.
                        exportedUri = uri

                        resolver.openFileDescriptor(uri, "w", null)!!.use { pfd ->
                            FileOutputStream(pfd.fileDescriptor).use { os -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, os) }
                        }
                        closeable?.close()
                        // Publish the entry once writing has finished.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            contentValues.clear()
                            contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                            resolver.update(uri, contentValues, null, null)
                        }
                        return uri
                    }
                } catch (e: IOException) {
                    // A logged IOException falls through to the null return, which onPostExecute
                    // reports as failure.
                    CrashlyticsLogger.exception(e)
                } finally {
                    // Every attempt drops its own bitmap reference, whether it succeeds or fails, so
                    // each write must set a fresh bitmap first.
                    if (bitmap === exporting) release()
                }
                return null
            }

            /**
             * Runs on the main thread after doInBackground; any null result, whatever its cause,
             * becomes notifyFailure.
             */
            override fun onPostExecute(result: Uri?) {
                if (result != null)
                    callback.notifySuccess(result)
                else
                    callback.notifyFailure()
            }
        }.execute()
    }

    fun write(url: String, callback: BitmapWritableResultCallback) {
        // The URL path requires a heartbeatSensible, and it reports permission denial only while
        // that is alive; the view path has no such check.
        val heartbeatSensible = callback.heartbeatSensible ?: throw AssertionError("need heartbeatSensible.")
        if (disabled) {
            if (heartbeatSensible.isAlive) {
                callback.notifyPermissionDenied()
            }
            return
        }
        // Drops any earlier bitmap so a stale image cannot be exported if loading fails.
        release()
        val closeable = ViewUtil.ImageCloseable()
        ViewUtil.loadBitmap(url, closeable, callback = object : ResultCallback<Bitmap>(heartbeatSensible) {
            override fun success(response: Bitmap) {
                bitmap = response
                export(closeable, callback)
            }

            // On load failure the image source is closed here; on success export closes it after
            // writing.
            override fun failure() {
                callback.notifyFailure()
                closeable.close()
            }
        })
    }

    fun write(view: View, callback: BitmapWritableResultCallback) {
        if (disabled) {
            callback.notifyPermissionDenied()
            return
        }
        release()
        // Enabling the cache lets drawingCache return a bitmap; if it is still null, export
        // reports failure.
        view.isDrawingCacheEnabled = true
        bitmap = view.drawingCache
        export(null, callback)
    }

    companion object {
        /**
         * Synchronized on the companion, so concurrent copies run one at a time. If
         * openFileDescriptor returns null, the new file is returned empty.
         */
        @Synchronized
        fun copy(uri: Uri): File {
            val extension = "jpg"
            val tempFile = File(AppUtils.getDirectoryPictures(), "${System.nanoTime()}.$extension")
            val os = FileOutputStream(tempFile)
            Pelvofen.context.contentResolver.openFileDescriptor(uri, "r")?.use { pfd ->
                Files.copy(FileInputStream(pfd.fileDescriptor), os, 1024)
            }
            return tempFile
        }
    }
}
