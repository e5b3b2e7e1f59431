/*
 * Turns a remote image into a full-screen share picture and hands it to Instagram. Each public
 * share method loads a Bitmap through loadBitmap, binds it into a layout holder, renders the
 * holder's view at window size and passes the result to writeToFile. writeToFile compresses it to
 * a JPEG on a background AsyncTask, then on the main thread reports a FileProvider Uri to the
 * caller's callback and calls share, which fires either the story intent or a chooser. Every
 * failure on the shown path before the share intent ends in callback.notifyFailure, and one
 * instance is reused through the companion's instance().
 */
package jp.pelvofen.kotlin.model

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import androidx.core.content.FileProvider
import com.facebook.imagepipeline.postprocessors.BlurPostProcessor
import com.facebook.imagepipeline.request.Postprocessor
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import jp.pelvofen.R
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.album.DesignAlbum
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.instagram.DesignAlbumHolder
import jp.pelvofen.kotlin.view.binder.instagram.DesignAlbumItem
import jp.pelvofen.kotlin.view.binder.instagram.DesignDetailHolder
import jp.pelvofen.kotlin.view.binder.instagram.DesignDetailItem
import jp.pelvofen.kotlin.view.binder.instagram.SalonCalendarHolder
import jp.pelvofen.kotlin.view.binder.instagram.SalonCalendarItem

/**
 * Instagram シェア
 */
class InstagramShareModel private constructor() {

    /**
     * シェア用サイズ取得
     */
    private val windowWidth
        get() = AppUtils.getWindowWidth()

    private val windowHeight
        get() = AppUtils.getWindowHeight()

    /**
     * ファイルからUri取得
     */
    private fun getFileProviderUri(file: File): Uri {
        // The authority must match a FileProvider declared for the app, and getUriForFile throws
        // for a file outside that provider's configured paths.
        return FileProvider.getUriForFile(
            Pelvofen.context, "jp.pelvofen.provider", file)
    }

    /**
     * 画像読み込み
     */
    private fun loadBitmap(from: String, processor: Postprocessor? = null, callback: ResultCallback<Bitmap>) {
        // The closeable lives for the whole load and is closed in finish, separately from success
        // or failure.
        val closeable = ViewUtil.ImageCloseable()
        // Wraps the caller's callback so success and failure pass straight through, reusing its
        // heartbeatSensible flag.
        ViewUtil.loadBitmap(from, closeable, processor, object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                callback.notifySuccess(response)
            }

            override fun failure() {
                callback.notifyFailure()
            }

            override fun finish() {
                closeable.close()
            }
        })
    }

    /**
     * Bitmapからローカルファイル作成
     */
    private fun writeToFile(from: Bitmap, isStory: Boolean, activity: Activity, callback: ResultCallback<Uri>) {
        object: AsyncTask<Void, Void, File?>() {
            /**
             * Runs on a worker thread and returns the written file, or null when nothing could be
             * written.
             */
            override fun doInBackground(vararg params: Void?): File? {
                try {
                    // Runs releaseTempFiles before each new image is written.
                    releaseTempFiles()

                    // A recycled bitmap cannot be compressed, so it becomes a null result and the
                    // callback's failure path.
                    if (from.isRecycled) {
                        return null
                    } else {
                        // nanoTime gives each call a new file name in the share pictures
                        // directory.
                        val image = File(AppUtils.getDirectorySharePictures(), "${System.nanoTime()}.jpg")
                        if (!image.exists()) {
                            image.parentFile.mkdirs()
                            image.createNewFile()
                        }
                        // use closes the stream even if compress throws; quality 100 is the
                        // highest JPEG setting.
                        FileOutputStream(image).use {
                            from.compress(Bitmap.CompressFormat.JPEG, 100, it)
                        }
                        return image
                    }
                } catch (e: IOException) {
                    // IO errors are logged and turned into a null result, which onPostExecute
                    // reports as failure.
                    CrashlyticsLogger.exception(e)
                    return null
                }
            }

            /**
             * Runs on the main thread, and the caller is told the Uri before the share intent
             * starts.
             */
            override fun onPostExecute(result: File?) {
                if (result != null) {
                    val uri = getFileProviderUri(result)
                    callback.notifySuccess(uri)
                    share(activity, isStory, uri)
                } else {
                    callback.notifyFailure()
                }
            }
        }.execute()
    }

    /**
     * インテントシェア
     */
    private fun share(activity: Activity, isStory: Boolean, imageUri: Uri) {
        // Story shares go to Instagram's add-to-story action with read and write grants on the
        // content Uri.
        if (isStory) {
            val intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.setDataAndType(imageUri, activity.contentResolver.getType(imageUri))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            intent.putExtra("source_application", "jp.pelvofen")
            activity.startActivityForResult(intent, 100)
        } else {
            val packageManager = activity.packageManager
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "image/*"

            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            // The chooser opens only when some activity resolves a generic image send; otherwise a
            // toast is shown, although the callback has already reported success.
            val resolveInfoList = packageManager.queryIntentActivities(shareIntent, 0)
            if (resolveInfoList.isNotEmpty()) {
                val customIntent = ArrayList<Intent>()

                val instagram = Intent(Intent.ACTION_SEND)
                instagram.type = "image/*"
                instagram.putExtra(Intent.EXTRA_STREAM, imageUri)
                instagram.setPackage("com.instagram.android")
                customIntent.add(instagram)

                // customIntent holds only the Instagram intent, so it becomes the chooser target
                // and EXTRA_INITIAL_INTENTS gets an empty array.
                val chooserIntent = Intent.createChooser(customIntent.removeAt(0), "Share")
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, customIntent.toTypedArray())
                activity.startActivity(chooserIntent)
            } else {
                AppToast.instance().error("シェアに失敗しました")
            }

        }
    }

    /**
     * テンポラリファイル削除
     */
    fun releaseTempFiles() {
        // Also run at the start of every writeToFile.
        AppUtils.clearImageTempFiles()
    }

    /**
     * デザイン詳細画面からインスタグラムシェア
     *
     */
    fun shareFromDesignDetail(url: String, isStory: Boolean, activity: Activity, callback: ResultCallback<Uri>) {
        // Detail shares load the image without a postprocessor and place it alone in a
        // DesignDetailHolder.
        loadBitmap(url, null, object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                val holder = DesignDetailHolder(activity.layoutInflater)
                holder.notifyItemChanged(
                    DesignDetailItem(response))
                // The holder's view is rendered at window width and height, so the shared picture
                // has the device screen's size.
                writeToFile(ViewUtil.createBitmap(holder.itemView, windowWidth, windowHeight), isStory, activity, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * アルバムからインスタグラムシェア
     *
     */
    fun shareFromDesignAlbum(album: DesignAlbum, isStory: Boolean, activity: Activity, callback: ResultCallback<Uri>) {
        // The cover image falls back to the first image of the last added photo; when both are
        // missing the url is empty.
        val coverImage = album.coverImage ?: album.lastAddedPhoto?.images?.first()
        val url = coverImage?.get_q85_Url(NBImage.Size._960) ?: ""
        val  bitmapCallback = object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                val holder = DesignAlbumHolder(activity.layoutInflater)
                holder.notifyItemChanged(
                    DesignAlbumItem(album, response))
                writeToFile(ViewUtil.createBitmap(holder.itemView, windowWidth, windowHeight), isStory, activity, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        }
        // An empty url skips loading and feeds the no-image drawable into the same callback, so
        // the album layout is still shared.
        if (url.isEmpty()) {
            bitmapCallback.notifySuccess(ViewUtil.getBitmap(R.drawable.ic_no_image))
        } else {
            loadBitmap(url, null, bitmapCallback)
        }
    }

    /**
     * サロン詳細画面からインスタグラムシェア
     *
     */
    fun shareFromSalon(salon: SalonModel, isStory: Boolean, fragment: HomeChildFragment<*>, callback: ResultCallback<Uri>) {
        val list = salon
        // Uses the first entry's first gallery image, or its main image when that gallery is
        // empty.
        val url = (list.first().images.firstOrNull()?.image
            ?: list.first().image).get_q85_Url(NBImage.Size._1280)
        // The loaded photo is blurred by Fresco's BlurPostProcessor before it reaches the holder.
        val postprocessor = BlurPostProcessor(5, fragment.safeContext)
        loadBitmap(url, postprocessor, object : ResultCallback<Bitmap>(callback.heartbeatSensible) {
            override fun success(response: Bitmap) {
                val holder = SalonCalendarHolder(fragment.layoutInflater)
                holder.setParentTraceable { fragment }
                holder.notifyItemChanged(
                    SalonCalendarItem(
                        list.first(),
                        salon.schedule,
                        response
                    ))
                // safeActivity is cast to Activity because writeToFile and share both need one.
                writeToFile(ViewUtil.createBitmap(holder.itemView, windowWidth, windowHeight), isStory, fragment.safeActivity as Activity, callback)
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    companion object {
        /**
         * Created on the first call to instance() and returned by every later call.
         */
        private var instance: InstagramShareModel? = null
        /**
         * singleton
         *
         * @return Instance
         */
        @JvmStatic fun instance() =
            instance?:let {
                return@let InstagramShareModel().apply {
                    instance = this
                }
            }
    }
}
