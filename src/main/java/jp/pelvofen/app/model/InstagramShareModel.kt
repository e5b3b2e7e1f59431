/*
 * Renders share images for designs, albums and salons and hands them to Instagram or to a share
 * chooser. Each public share method except the upload one loads a source bitmap through ViewUtil,
 * binds it into a view holder, and draws that view at window size into a new bitmap. writeToFile
 * then saves the bitmap as a JPEG and gets a FileProvider URI for it. The caller's ResultCallback
 * receives the URI, or a failure, before the share intent is started. shareFromDesignUpload skips
 * rendering and shares an existing file directly.
 */
package jp.pelvofen.app.model

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcelable
import androidx.core.content.FileProvider
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.Postprocessor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosAlbumRecordPhotoAlbumRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.instagram.DesignAlbumHolder
import jp.pelvofen.app.view.instagram.DesignAlbumItem
import jp.pelvofen.app.view.instagram.DesignDetailHolder
import jp.pelvofen.app.view.instagram.DesignDetailItem
import jp.pelvofen.app.view.instagram.SalonCalendarHolder
import jp.pelvofen.app.view.instagram.SalonCalendarItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Has a private constructor, so callers reach the single instance through instance().
 */
class InstagramShareModel private constructor() {

    /**
     * Read from AppUtils on each access rather than cached, so the rendered share image follows
     * the current window size.
     */
    private val windowWidth: Int
        get() = AppUtils.windowWidth

    private val windowHeight: Int
        get() = AppUtils.windowHeight

    /**
     * The authority string has to match a provider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private fun getFileProviderUri(file: File): Uri {
        return FileProvider.getUriForFile(Pelvofen.context,
                "jp.pelvofen.provider",
                file)
    }

    /**
     * Wraps ViewUtil.loadBitmap and forwards its outcome to the caller's callback. The wrapper
     * copies heartbeatSensible so it is notified under the same rule as the original callback.
     */
    private fun loadBitmap(from: String, processor: Postprocessor? = null, callback: ResultCallback<Bitmap>) {
        ViewUtil.loadBitmap(from, processor, object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                callback.notifySuccess(response)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * Runs on Dispatchers.IO and returns null when the bitmap is already recycled or any
     * IOException occurs. An IOException is also logged.
     */
    private suspend fun getUri(from: Bitmap): Uri? {
        return withContext(Dispatchers.IO) {
            try {
                // Earlier share images are cleared before each write, so only the newest file is
                // expected to stay in the temp area.
                releaseTempFiles()
                if (from.isRecycled) return@withContext null
                // Naming the file by System.nanoTime() gives each export a new name, such as
                // 123456789.jpg.
                val file = File(AppUtils.directorySharePictures, System.nanoTime().toString() + ".jpg")
                if (!file.exists()) {
                    file.parentFile?.mkdirs()
                    file.createNewFile()
                }
                // Quality 100 keeps the JPEG at the highest compression quality; use closes the
                // stream even if compress throws.
                FileOutputStream(file).use { outputStream -> from.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) }
                getFileProviderUri(file)
            } catch (e: IOException) {
                CrashlyticsLogger.exception(e)
                null
            }
        }
    }

    /**
     * MainScope runs the callback and share() on the main thread once getUri has finished on IO.
     * Success is reported before the share activity is launched.
     */
    private fun writeToFile(from: Bitmap, isStory: Boolean, activity: Activity, callback: ResultCallback<Uri>) {
        val scope = MainScope()
        scope.launch {
            val uri = getUri(from)
            if (uri != null) {
                callback.notifySuccess(uri)
                share(activity, isStory, uri)
            } else {
                callback.notifyFailure()
            }
        }
    }

    private fun releaseTempFiles() {
        AppUtils.clearImageTempFiles()
    }

    private fun share(activity: Activity, isStory: Boolean, contentUri: Uri, contentType: String = "image/*") {
        // The story path sends the image to Instagram's add-to-story action and grants read and
        // write access to the content URI. It is started with request code 100, so the result
        // arrives in the activity's onActivityResult.
        if (isStory) {
            val intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.setDataAndType(contentUri, activity.contentResolver.getType(contentUri))
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            intent.putExtra("source_application", "jp.pelvofen")
            activity.startActivityForResult(intent, 100)
        } else {
            val packageManager = activity.packageManager
            var shareApps: MutableList<Intent>
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = contentType
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri)
            // The Instagram intent is built only when some activity can receive an image share. If
            // none can, an error toast is shown and nothing is launched.
            val resInfos = packageManager.queryIntentActivities(shareIntent, 0)
            if (resInfos.isNotEmpty()) {
                shareApps = ArrayList()

                // filter1: insta
                var intent = Intent(Intent.ACTION_SEND)
                intent.type = contentType
                intent.putExtra(Intent.EXTRA_STREAM, contentUri)
                intent.setPackage("com.instagram.android")
                shareApps.add(intent)

                // Removing the only entry makes the Instagram-targeted intent the chooser's base,
                // and the initial-intents extra becomes an empty array.
                val targetShareIntent = shareApps.removeAt(0)
                val chooserIntent = Intent.createChooser(targetShareIntent, "Share")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, shareApps.toTypedArray() as Array<Parcelable>)
                activity.startActivity(chooserIntent)
            } else {
                AppToast.instance().error("シェアに失敗しました")
            }
        }
    }

    fun shareFromDesignUpload(file: File, isVideo: Boolean, activity: Activity) {
        share(activity,
                false,
                getFileProviderUri(file),
                if (isVideo) "video/*" else "image/*")
    }

    /**
     * Loads the image at url, places it in a DesignDetailHolder, and renders that holder to a
     * window-sized bitmap, which is then saved and shared.
     */
    fun shareFromDesignDetail(url: String, isStory: Boolean, activity: Activity, callback: ResultCallback<Uri>) {
        val getBitmapCallback: ResultCallback<Bitmap> = object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                val itemHolder = DesignDetailHolder(activity.layoutInflater)
                itemHolder.notifyItemChanged(DesignDetailItem(response))
                val bitmap = ViewUtil.createBitmap(itemHolder.itemView, windowWidth, windowHeight)
                writeToFile(bitmap, isStory, activity, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        }
        loadBitmap(url, null, getBitmapCallback)
    }

    fun shareFromDesignAlbum(
            album: ServicesPhotosAlbumRecordPhotoAlbumRecord,
            isStory: Boolean,
            activity: Activity,
            callback: ResultCallback<Uri>
    ) {
        // Uses the album cover if there is one, otherwise the first image of the last added photo,
        // at size 960. If both are missing, url is empty.
        val coverImage = album.coverImage ?: album.lastAddedPhoto?.images?.firstOrNull()
        val url = coverImage?.get_q85_Url(NBImage.Size._960) ?: ""

        val getBitmapCallback: ResultCallback<Bitmap> = object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                val itemHolder = DesignAlbumHolder(activity.layoutInflater)
                itemHolder.notifyItemChanged(DesignAlbumItem(album, response))
                val bitmap = ViewUtil.createBitmap(itemHolder.itemView, windowWidth, windowHeight)
                writeToFile(bitmap, isStory, activity, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        }
        // With an empty url, the no-image drawable is passed straight to success without a network
        // load, so rendering happens synchronously on the caller's thread.
        if (url.isEmpty()) {
            getBitmapCallback.notifySuccess(
                ViewUtil.getBitmap(R.drawable.ic_no_image)
            )
        } else {
            loadBitmap(url, null, getBitmapCallback)
        }
    }

    fun shareFromSalon(
            item: SalonItemForInstagram,
            isStory: Boolean,
            fragment: HomeChildFragment<*, *>,
            callback: ResultCallback<Uri>
    ) {
        // The salon image is loaded at size 1280 and blurred with radius 5 during decoding, and
        // the schedule is drawn over it.
        val url = item.image.get_q85_Url(NBImage.Size._1280)
        val processor: Postprocessor = BlurPostProcessor(5, fragment.safeContext)
        val getBitmapCallback: ResultCallback<Bitmap> = object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                val itemHolder = SalonCalendarHolder(fragment.layoutInflater)
                // Links the holder to the fragment before binding, so the holder can reach its
                // parent while notifyItemChanged runs.
                itemHolder.setParentTraceable { fragment }
                itemHolder.notifyItemChanged(SalonCalendarItem(item.salon, item.schedules, response))
                val bitmap = ViewUtil.createBitmap(itemHolder.itemView, windowWidth, windowHeight)
                writeToFile(bitmap, isStory, fragment.safeActivity, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        }
        loadBitmap(url, processor, getBitmapCallback)
    }

    companion object {
        private var instance: InstagramShareModel? = null

        @JvmStatic
        fun instance(): InstagramShareModel {
            if (instance == null) {
                instance = InstagramShareModel()
            }
            return instance!!
        }
    }
}
