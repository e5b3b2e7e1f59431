/*
 * Represents a local image file that is uploaded once to become a temporary server-side image,
 * with its upload state kept across a saved Bundle. upload checks cancellation and, under
 * lockObject, uses requestEnabled to block overlapping uploads and completedUpload to block
 * repeats. onUpload decodes the file to a bitmap, sends an UploadTemporaryImageRequest and sets
 * requestEnabled back to true on every exit path. Cancellation is delegated to a
 * RequestCancelEntity. onSave and onRestore use keys prefixed with index, so several images can
 * share one Bundle.
 */
package jp.pelvofen.kotlin.model

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import java.io.File
import jp.pelvofen.kotlin.api.AbstractRequest
import jp.pelvofen.kotlin.api.design.UploadTemporaryImageRequest
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.RequestCancelCallback
import jp.pelvofen.kotlin.model.common.RequestCancelEntity
import jp.pelvofen.kotlin.model.common.RequestCancelable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.ViewUtil
import org.json.JSONObject

open class TemporaryImage : Observable, RequestCancelable {
    companion object {
        private const val EXTRA_FILE = "tempFile"
        private const val EXTRA_S3TMP = "s3tmp"
        private const val EXTRA_COMPLETED_FLAG = "completed"
    }

    /**
     * Every RequestCancelable method forwards here; upload checks cancellation before starting,
     * and onUpload checks it again after decoding.
     */
    private val cancelEntity = RequestCancelEntity()
    override fun cancel() {
        cancelEntity.cancel()
    }

    override fun isCancel(): Boolean {
        return cancelEntity.isCancel()
    }

    override fun registerApi(api: AbstractRequest<*>) {
        cancelEntity.registerApi(api)
    }

    override fun registerRequestCancelCallback(callback: RequestCancelCallback) {
        cancelEntity.registerRequestCancelCallback(callback)
    }

    override fun resetCancel() {
        cancelEntity.resetCancel()
    }

    override fun unregisterAllApi() {
        cancelEntity.unregisterAllApi()
    }

    override fun unregisterApi(api: AbstractRequest<*>) {
        cancelEntity.unregisterApi(api)
    }

    var completedUpload = false
    var tempFile: File? = null
    var s3Tmp: String? = null
    /**
     * Keeps the latest non-null callback given to upload and reuses it for later calls made
     * without one.
     */
    protected var uploadCallback: ResultCallback<TemporaryImage>? = null
    protected val lockObject = Any()
    /**
     * Set to false while an upload is in flight, which makes overlapping upload calls return
     * early.
     */
    protected var requestEnabled = true
    val index: Int

    constructor(index: Int, tempFile: File? = null, s3Tmp: String? = null) {
        this.index = index
        this.tempFile = tempFile
        this.s3Tmp = s3Tmp
    }

    protected open fun onUpload(file: File) {
        val imageCloseable = ViewUtil.ImageCloseable()
        val uri: Uri = Uri.fromFile(file)
        ViewUtil.loadBitmap(uri, imageCloseable, null, object : ResultCallback<Bitmap>() {
            override fun success(response: Bitmap) {
                // When cancelled during decoding, frees the bitmap and allows uploads again
                // without calling uploadCallback.
                if (this@TemporaryImage.isCancel()) {
                    imageCloseable.close()
                    synchronized(lockObject) { requestEnabled = true }
                    return
                }
                val request = UploadTemporaryImageRequest(this@TemporaryImage, response)
                registerApi(request)
                request.success { _ ->
                    synchronized(lockObject) { completedUpload = true }
                    uploadCallback ?.notifySuccess(this@TemporaryImage)
                }
                request.failure { code -> uploadCallback?.notifyFailure(code) }
                // Frees the bitmap, unregisters the request and allows uploads again; after a
                // failure, completedUpload is still false, so upload can retry.
                request.finish {
                    imageCloseable.close()
                    unregisterApi(request)
                    synchronized(lockObject) { requestEnabled = true }
                    notifyUpdate()
                }
                request.execute()
            }

            override fun failure() {
                imageCloseable.close()
                synchronized(lockObject) { requestEnabled = true }
                uploadCallback ?.notifyFailure()
            }
        })
    }

    fun loadFrom(ob: JSONObject): TemporaryImage {
        synchronized(this) {
            // optString returns an empty string when "data" is missing, so s3Tmp is never null
            // after this call.
            s3Tmp = ob.optString("data")
        }
        return this
    }

    fun upload(callback: ResultCallback<TemporaryImage>? = null) {
        // Without a file, upload does nothing and does not store the callback.
        val file = tempFile ?: return
        if (isCancel()) return
        synchronized(lockObject) {
            // Stored even when the upload is then skipped, so a call made while an upload is
            // running redirects that upload's result to the new callback.
            if (callback != null) uploadCallback = callback
            if (!requestEnabled || completedUpload) return
            requestEnabled = false
        }
        if (!file.exists()) {
            // Allows uploads again before throwing, so a later call can retry once the file
            // exists.
            synchronized(lockObject) { requestEnabled = true }
            throw IllegalArgumentException("tempFile is not exist.(${file.absolutePath})")
        }
        onUpload(file)
    }

    protected fun bundleKey(key: String): String {
        // With index 2 and key "s3tmp", this gives "temp_2_s3tmp".
        return "temp_${index}_$key"
    }

    open fun onSave(state: Bundle) {
        state.putBoolean(bundleKey(EXTRA_COMPLETED_FLAG), this.completedUpload)
        state.putString(bundleKey(EXTRA_S3TMP), this.s3Tmp)
        tempFile?.let { state.putString(bundleKey(EXTRA_FILE), it.absolutePath) }
    }

    open fun onRestore(savedInstanceState: Bundle) {
        completedUpload = savedInstanceState.getBoolean(bundleKey(EXTRA_COMPLETED_FLAG))
        s3Tmp = savedInstanceState.getString(bundleKey(EXTRA_S3TMP))
        // The path is saved only when tempFile is set, so restore keeps the current tempFile when
        // the key is absent.
        if (savedInstanceState.containsKey(bundleKey(EXTRA_FILE))) tempFile = File(savedInstanceState.getString(bundleKey(EXTRA_FILE))!!)
    }

    open fun clear() {
        // Deletes only the local file; tempFile, s3Tmp and the upload flags keep their values.
        tempFile?.delete()
    }

}
