/*
 * Holds one temporary media slot, image or video, built on TemporaryImage, and tracks whether it
 * is enabled, whether it can be edited, and its upload state. When videoPath is non-empty,
 * onUpload first requests an upload URL, then posts the video file, then uploads the thumbnail if
 * there is one, and finally reports to uploadCallback. Otherwise the parent's image upload runs.
 * Upload fields are changed under lockObject, while the postedMediaUrl and validationError setters
 * lock on the instance and call notifyUpdate. A 403 response retries through a RepeatHandler built
 * with maxCount 3, and resetTempFile clears files, keys and the retry count.
 */
package jp.pelvofen.kotlin.model

import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import java.io.File

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.design.GenerateTemporaryVideoUploadUrl
import jp.pelvofen.kotlin.api.design.UploadTemporaryVideo
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.RepeatHandler
import jp.pelvofen.kotlin.util.RepeatHandlerFailureDelegate

/**
 * 一時的な画像/動画
 */
class MediaTemporary(index : Int,
                     s3Tmp: String? = null
) : TemporaryImage(index, s3Tmp = s3Tmp) {

    init {
        this.s3Tmp = s3Tmp
    }

    // Instagramの画像か否か
    var isFirstImageFromInstagram : Boolean = false
        set(value) {
            // Only the slot with index 1 can keep true. For example, setting true on a slot with
            // index 2 stores false.
            field = if (this.index == 1) {
                value
            } else {
                false
            }
        }

    // 編集をできないフラグ
    var editDisabled: Boolean = false
        private set

    // 動画のサムネイル
    var videoThumbnailTemporary: TemporaryImage? = null

    // リトライ制御用
    private val repeat = RepeatHandler(maxCount = 3).apply {
        // The delegate runs once the handler gives up retrying. If tempFile exists, it opens that
        // file with MediaExtractor and logs the chosen track's format. The finally block releases
        // the extractor even if setDataSource throws.
        this.setDelegate(object : RepeatHandlerFailureDelegate {

            override fun onRepeatFailure() {
                AppToast.instance().error("動画ファイルを読み込めませんでした")
                tempFile?.let { file ->
                    val extractor = MediaExtractor()
                    try {
                    extractor.setDataSource(file.absolutePath)
                    val numTracks = extractor.trackCount
                    var selectedIndex = 0
                    // The loop keeps the last track that has a frame rate. With audio at 0 and
                    // video at 1, it selects 1. If no track has a frame rate, it falls back to
                    // track 0.
                    for (i in 0 until numTracks) {
                        val format = extractor.getTrackFormat(i)
                        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                            selectedIndex = i
                        }
                    }
                    extractor.selectTrack(selectedIndex)
                    CrashlyticsLogger.exception("s3 upload Failure.(${extractor.getTrackFormat(selectedIndex)})")
                    } finally {
                        extractor.release()
                    }
                }

            }

        })
    }

    var postedMediaUrl : String? = null
        set(value) {

            // This locks on the instance, not on lockObject, so it does not serialize with the
            // upload callbacks.
            synchronized(this) {

                field = value

                // A non-empty URL enables the slot and marks it uploaded. Null or empty leaves
                // both flags unchanged, so clearing the URL alone does not disable the slot.
                if (!TextUtils.isEmpty(field)) {
                    enabled()
                    completedUpload = true
                }

                notifyUpdate()

            }

        }

    // 動画ファイルのパス
    var videoPath: String? = null

    // 仮画像バリデーション失敗文字列
    var validationError : String = ""

    /**
     * This is true only when videoPath is non-null and non-empty.
     */
    val isVideoMedia : Boolean get() = { videoPath?.isNotEmpty() ?: false }.invoke()

    /**
     * The lookup order is the thumbnail file URI, then the posted URL, then the local temp file
     * URI. It returns null when none exists.
     */
    val visibleMediaUri: String? get() = {
        // サムネイルがあればそれを優先
        var mediaUri: String? =
            videoThumbnailTemporary?.let {
                Uri.fromFile(it.tempFile).toString()
            }
        if (mediaUri == null) {
            mediaUri = postedMediaUrl
        }
        if (mediaUri == null) {
            mediaUri =
                tempFile?.let {
                    Uri.fromFile(it).toString()
                }
        }

        mediaUri

    }.invoke()


    /**
     * Video wins regardless of index. Otherwise index 1 maps to "image" and every other index maps
     * to "sub_images".
     */
    fun getS3TmpKey() : String {

        return if (isVideoMedia) {
            "video"
        } else if (index == 1) {
            "image"
        } else {
            "sub_images"
        }

    }

    /**
     * 画像登録有効化フラグ
     */
    var enabled = false
        private set

    fun enabled() {
        this.enabled = true
    }

    fun disabled() {
        this.enabled = false
    }

    fun disabledImageEdit() {
        this.editDisabled = true
    }

    /**
     * バリデーション失敗時、エラー文字列を設定
     */
    fun validationError(message : String) {

        synchronized(this) {

            this.validationError = message

            notifyUpdate()

        }

    }


    /**
     * completedUpload is set to false before postedMediaUrl is cleared, and the slot is disabled
     * explicitly, because a null URL does not reset those flags. The postedMediaUrl setter also
     * fires notifyUpdate.
     */
    fun resetTempFile() {
        // 一時ファイル削除
        clear()
        this.videoPath = null
        videoThumbnailTemporary?.clear()
        videoThumbnailTemporary = null

        tempFile = null
        s3Tmp = null

        completedUpload = false
        postedMediaUrl = null

        disabled()

        // リトライをリセット
        repeat.reset()

    }

    /**
     * A null or empty videoPath falls back to the parent's upload of file. On the video path the
     * file argument is ignored and File(videoPath) is sent instead.
     */
    override fun onUpload(file: File) {

        videoPath?.let { videoPath ->

            if (videoPath.isNotEmpty()) {

                GenerateTemporaryVideoUploadUrl().success { response ->

                    UploadTemporaryVideo(response.url).post(
                        response = response,
                        videoFile = File(videoPath),
                        callback = object : ResultCallback<GenerateTemporaryVideoUploadUrl.Response>() {

                            override fun success(response : GenerateTemporaryVideoUploadUrl.Response) {

                                // The thumbnail is read once, so the branch below and the nested
                                // upload use the same object.
                                val thumbnail = videoThumbnailTemporary

                                synchronized(lockObject) {
                                    s3Tmp = response.s3Key
                                }

                                // With no thumbnail, the upload completes here and requests are
                                // re-enabled immediately. With a thumbnail, completedUpload is set
                                // only after the thumbnail succeeds.
                                thumbnail ?: let {
                                    synchronized(lockObject) {
                                        completedUpload = true
                                        requestEnabled = true
                                    }
                                    this@MediaTemporary.uploadCallback?.notifySuccess(obj = this@MediaTemporary)
                                    notifyUpdate()
                                    return
                                }

                                thumbnail.upload(object : ResultCallback<TemporaryImage>() {

                                    override fun success(obj: TemporaryImage) {
                                        synchronized(lockObject) {
                                            completedUpload = true
                                        }
                                        this@MediaTemporary.uploadCallback?.notifySuccess(obj = this@MediaTemporary)
                                    }

                                    override fun failure() {
                                        this@MediaTemporary.uploadCallback?.notifyFailure()
                                    }

                                    // finish re-enables requests after either outcome of the
                                    // thumbnail upload.
                                    override fun finish() {
                                        synchronized(lockObject) {
                                            requestEnabled = true
                                        }
                                        notifyUpdate()
                                    }

                                })

                            }

                            override fun failure(error : ResponseError) {

                                // Failure is reported before any retry. A 403 then schedules
                                // upload() again through repeat, while other codes only show a
                                // toast, and codes other than 400 are also logged.
                                this@MediaTemporary.uploadCallback?.notifyFailure(error)

                                when (error.statusCode) {

                                    403 -> {
                                        repeat.post(null) {
                                            upload()
                                        }
                                    }

                                    400 -> {
                                        AppToast.instance().error("動画のファイルサイズが大きすぎます")
                                    }

                                    else -> {
                                        AppToast.instance().error("動画ファイルのアップロードに失敗しました(statusCode=${error.statusCode})")
                                        CrashlyticsLogger.exception(RuntimeException("video upload failure.(statusCode=${error.statusCode})"))
                                    }

                                }

                                // Requests are re-enabled for every status code, including a 403
                                // that was queued for retry.
                                synchronized(lockObject) {
                                    requestEnabled = true
                                }
                                this@MediaTemporary.notifyUpdate()

                            }

                        }
                    )

                }.failure { _ ->

                    this@MediaTemporary.uploadCallback?.notifyFailure()

                }.execute()

            } else {
                super.onUpload(file)
            }

        } ?: let {
            super.onUpload(file)
        }

    }

    override fun onSave(state: Bundle) {
        super.onSave(state)
        // Only enabled and editDisabled are stored here. Restore reads them back with false as the
        // default when a key is absent.
        state.putBoolean(bundleKey("enabled"), enabled)
        state.putBoolean(bundleKey("imageEditDisabled"), editDisabled)
    }

    override fun onRestore(savedInstanceState: Bundle) {
        super.onRestore(savedInstanceState)
        enabled = savedInstanceState.getBoolean(bundleKey("enabled"), false)
        editDisabled = savedInstanceState.getBoolean(bundleKey("imageEditDisabled"))
    }

    /**
     * This also clears the validation message, so resetTempFile drops any earlier error.
     */
    override fun clear() {
        super.clear()
        validationError = ""
    }

}
