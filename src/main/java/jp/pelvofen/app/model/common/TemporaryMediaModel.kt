/*
 * Uploads one locally picked media file, plus an optional video thumbnail held as a nested model
 * of the same class, and records the resulting key. An upload asks for an upload URL sized to the
 * file, sends the file to S3, then runs the shared verifier on the new key. The fields `file`,
 * `uploadedUri`, `job` and `retryRequired` are guarded by `lock`, and observers are notified on
 * the main thread when an upload starts or ends. Callers start with `set`, read `nbMedia` only
 * once an upload has succeeded, and call `release` to delete the local file.
 */
package jp.pelvofen.app.model.common

import android.net.Uri
import android.os.Bundle

import java.io.File
import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.common.ResponseErrorField
import jp.pelvofen.app.api.common.UploadToS3
import jp.pelvofen.app.api.generated.GenerateTemporaryMediaUploadUrl
import jp.pelvofen.app.api.generated.NBMedia
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.verification.ReceiveSpecifiedError
import jp.pelvofen.app.model.verification.ThrowVerificationResult
import jp.pelvofen.app.model.verification.VerificationModel
import jp.pelvofen.app.util.AppToast

import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TemporaryMediaModel constructor(override val index: Int, verification: VerificationModel<NBMedia>, private val identify: String = IMAGE_IDENTIFY): Observable(), MediaDelegate
{
    // Picks out the part of an API error that belongs to this media item
    val receiveErrors: ReceiveSpecifiedError<NBMedia> = ReceiveSpecifiedError<NBMedia>("", ThrowVerificationResult(verification), object: ReceiveSpecifiedError.Receivable
    {
        // Checks in a fixed order: the `media` entry keyed by this index, for example
        // `nested["media"].nested["2"]` for index 2; if `media` exists but has no entry for this
        // index, null is returned without checking `filesize`; otherwise the whole `filesize`
        // field; otherwise a `temp_media_file_not_found` item wrapped as a field.
        override fun receive(target: String, error: ResponseError): ResponseErrorField?
        {
            error.data.field.nested["media"]?.let { return it.nested[index.toString()] }
            error.data.field.nested["filesize"]?.let { return it }
            return error.data.field.items.find { i -> i.code == "temp_media_file_not_found" }?.let { i -> ResponseErrorField(listOf(i), emptyMap()) }
        }
    })

    // `file` is the local source file, `uploadedUri` the S3 key stored after upload, and `job` the
    // in-flight upload that concurrent `upload` calls share.
    private var file: File? = null
    private var uploadedUri: String? = null
    private var job: Deferred<String?>? = null

    private val lock = ReentrantLock()

    // Moves an item to a new index, taking over its thumbnail, file and key. The old jobs are
    // cancelled so the new model can restart the upload; the restart is skipped while the verifier
    // holds an error.
    constructor(index: Int, item: TemporaryMediaModel): this(index, item.receiveErrors.model.verifier, item.identify)
    {
        item.videoThumbnail?.let {
            it.job?.cancel()
            it.job = null
            this.videoThumbnail = it
        }

        item.job?.cancel()
        item.job = null

        uploadedUri = item.uploadedUri
        file = item.file

        if(receiveErrors.model.verifier.error != null) return
        MainScope().launch { upload().await() }
    }

    init
    {
        // Subscribes this model to the verifier it shares with any thumbnail.
        this.receiveErrors.model.verifier.registerObserver(this)
    }

    var videoThumbnail: TemporaryMediaModel? = null
        private set

    val nbMedia: NBMedia
        get()
        {
            // Precondition: an upload must have stored a key, otherwise this throws.
            val media = uploadedUri ?: throw AssertionError("illegal operation.")
            val thumbnail = videoThumbnail?.uploadedUri

            return if(thumbnail != null) NBMedia(media, thumbnail) else NBMedia(media)
        }

    var retryRequired = false
        private set

    val uploading: Boolean
        get() = lock.withLock { job != null }

    val displayUri: String
        get()
        {
            // A thumbnail is shown in preference to the video itself, and a local file in
            // preference to the uploaded key.
            videoThumbnail?.let {
                return it.displayUri
            }

            lock.withLock {
                file?.let { f -> return Uri.fromFile(f).toString() }
                return uploadedUri ?: throw AssertionError("illegal operation.")
            }

        }

    // A missing thumbnail counts as complete, since `null != false`.
    val isComplete: Boolean
        get() = lock.withLock { receiveErrors.model.verifier.error == null && uploadedUri != null && (videoThumbnail?.isComplete != false) }


    val tempFilePath: String?
        get() = file?.absolutePath

    // Clearing `job` makes `uploading` false before observers are told.
    private suspend fun terminateToUpload(retryRequired: Boolean)
    {
        lock.withLock {
            job = null
            this.retryRequired = retryRequired
        }
        withContext(Dispatchers.Main) { notifyUpdate() }
    }

    fun retryUpload()
    {
        lock.withLock {
            // Acts only after a failure that allowed a retry, and only once per failure.
            if(!retryRequired) return
            retryRequired = false
        }
        MainScope().launch { upload().await() }
    }

    // The thumbnail shares this index and verifier but uses the video key prefix. The upload is
    // launched without waiting, and `this` is returned for chaining.
    fun set(path: String, thumbnailPath: String? = null): TemporaryMediaModel
    {
        thumbnailPath?.let {
            val thumb = TemporaryMediaModel(this.index, receiveErrors.model.verifier, VIDEO_IDENTIFY)
            thumb.file = File(thumbnailPath)
            videoThumbnail = thumb
        }

        file = File(path)
        MainScope().launch { upload().await() }
        return this
    }

    // A complete model returns an already-resolved deferred holding its key, and an upload in
    // progress is returned as is. Only otherwise is a new upload started.
    suspend fun upload(): Deferred<String?>
    {
        lock.withLock {
            if(isComplete)
            {
                val deferred: Deferred<String?> = MainScope().async {
                    uploadedUri
                }

                return@upload deferred
            }

            job?.let {
                return@upload it
            }
        }

        val deferred: Deferred<String?> = MainScope().async {
            // The thumbnail uploads first; if its upload yields null, this upload ends with the
            // thumbnail's retry flag.
            val thumbnail = videoThumbnail?.let { t ->
                t.upload().await() ?: run {
                    terminateToUpload(t.retryRequired)
                    return@async null
                }
            }

            val targetFile = lock.withLock { file }

            // Wraps the callback API as a suspension. A missing or empty file is reported locally
            // as a not-found error instead of being requested.
            val response = suspendCoroutine<GenerateTemporaryMediaUploadUrl.Response?> { continuation ->
                if(targetFile == null || !targetFile.exists() || targetFile.length() == 0L)
                {
                    receiveErrors.receive(ResponseError.tempMediaFileNotFound())
                    continuation.resume(null)
                }
                else
                {
                    GenerateTemporaryMediaUploadUrl.api.call(GenerateTemporaryMediaUploadUrl.Request(targetFile.length().toInt()), false)
                        .success { response -> continuation.resume(response) }
                        .error { error ->
                            if (!receiveErrors.receive(error)) launch(Dispatchers.Main) { AppToast.instance().error(error.message) }
                            continuation.resume(null)
                        }
                }
            }
            // A retry is offered only when no verification error was recorded, so a field error is
            // not retried automatically.
            val result = response ?: return@async run {
                terminateToUpload(receiveErrors.model.verifier.error == null)
                return@async null
            }

            // Re-reads the file under the lock because `release` may have cleared it meanwhile.
            lock.withLock { file }?.let { file ->
                val data = UploadToS3.send(result, file)

                // An S3 failure shows its message and is marked retryable.
                data.data ?: return@async run {
                    launch(Dispatchers.Main) { AppToast.instance().error(data.error ?: "不明なエラー")  }
                    terminateToUpload(true)
                    return@async null
                }

                // The key is stored even when verification fails, but null is returned then, and
                // `isComplete` stays false while the verifier holds the error.
                val verification = receiveErrors.model.verifier.run(NBMedia(data.data.data.s3Key, thumbnail)).await()

                lock.withLock { this@TemporaryMediaModel.uploadedUri = data.data.data.s3Key }
                terminateToUpload(false)
                return@async if(verification.isSuccess) data.data.data.s3Key else null
            }

            return@async null
        }

        // Recording the job before notifying lets observers see `uploading` as true.
        lock.withLock {
            this.job = deferred
        }

        withContext(Dispatchers.Main) { notifyUpdate() }

        return deferred
    }

    // Clearing the verifier error last, then releasing the thumbnail, leaves the model empty but
    // reusable through `set`.
    fun release()
    {
        lock.withLock {
            job?.cancel()
            job = null
            file?.delete()
            file = null
            uploadedUri = null
        }

        receiveErrors.model.verifier.receive(null)
        videoThumbnail?.release()
    }

    // Keys come from the index, for example index 3 gives `temporary_model_3_file_path`; a
    // thumbnail path is written only when a thumbnail exists.
    override fun save(state: Bundle)
    {
        state.putString(getImageFilePathKey(index), file?.absolutePath)
        videoThumbnail?.let { state.putString(getVideoFilePathKey(index), it.file?.absolutePath) }
    }

    companion object
    {
        private const val IMAGE_IDENTIFY = "temporary_model"
        private const val VIDEO_IDENTIFY = "temporary_model_video"

        fun getImageFilePathKey(index: Int): String
        {
            return "${IMAGE_IDENTIFY}_${index}_file_path"
        }

        fun getVideoFilePathKey(index: Int): String
        {
            return "${VIDEO_IDENTIFY}_${index}_file_path"
        }
    }
}
