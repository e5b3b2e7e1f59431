/*
 * Lets the user cut a clip of about one to five seconds from the video in the launching intent's
 * data, pick a cover frame, and return the saved file paths as the activity result. On creation a
 * MediaExtractor opens the video on an IO dispatcher. Model then reads every sample timestamp of
 * one track and sorts them, so slider positions are sample indices that it converts to
 * milliseconds. MediaPlayerModel takes the VideoView's MediaPlayer once it is prepared, sets up
 * both sliders, and plays the chosen range while a 10 ms Timer advances the progress bar. Model
 * must be assigned before the player is prepared, because slider setup reads it. OK saves a
 * thumbnail and then re-encodes the range through Mp4Composer.
 */
package jp.pelvofen.kotlin.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.daasuu.mp4compose.VideoFormatMimeType
import com.daasuu.mp4compose.composer.Mp4Composer
import com.google.android.material.slider.RangeSlider
import com.google.android.material.slider.Slider

import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask

import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.util.AppToast
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.CrashlyticsLogger
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.util.createAlphaAnimator
import jp.pelvofen.kotlin.view.MutedVideoView
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class VideoTrimmingActivity : AbstractActivity() {
    companion object {
        @JvmStatic
        fun start(activity: AbstractActivity, uri: Uri) {
            // The video uri travels as the intent data, which onAfterCreate requires to be
            // non-null, and the result returns under Const.REQUEST_VIDEO_TRIMMING.
            activity.startActivityForResult(
                Intent(activity, VideoTrimmingActivity::class.java).setData(uri),
                Const.REQUEST_VIDEO_TRIMMING
            )
        }
    }

    @ById(R.id.btn_thumbnail)
    lateinit var btnThumbnail: AppCompatTextView

    @ById(R.id.btn_trimming)
    lateinit var btnTrimming: AppCompatTextView

    @ById(R.id.btn_play)
    lateinit var btnPlay: View

    @ById(R.id.layout_video)
    lateinit var layoutVideo: View

    @ById(R.id.video_view)
    lateinit var videoView: MutedVideoView

    @ById(R.id.progress)
    lateinit var progress: ProgressBar

    @ById(R.id.txt_start)
    lateinit var txtStart: TextView

    @ById(R.id.slider)
    lateinit var slider: RangeSlider

    @ById(R.id.txt_end)
    lateinit var txtEnd: TextView

    @ById(R.id.txt_message)
    lateinit var txtMessage: AppCompatTextView

    @ById(R.id.slider_thumbnail)
    lateinit var sliderThumbnail: Slider

    @ById(R.id.btn_ok)
    lateinit var btnOk: AppCompatTextView

    override val layoutResourceId = R.layout.activity_video_trimming

    /**
     * Assigned only after the extractor opens successfully in onAfterCreate; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var model: Model

    @NBClick(2131231827)
    fun onClickPlay(v: View) {
        // While the cover slider is visible, taps do nothing, so playback toggles only in trimming
        // mode.
        if (sliderThumbnail.visibility == View.VISIBLE) return
        if (mediaPayerModel.isPlaying) {
            mediaPayerModel.stop()
        } else {
            mediaPayerModel.start()
        }
    }

    @NBClick(R.id.btn_ok)
    fun onClickOk(v: View) {
        // trimmingEnabled compares the current index span of the range slider with the sample
        // counts worked out in Model.
        if (!model.trimmingEnabled) {
            AppToast.instance().error("動画を1~5秒までに設定してください")
            return
        }
        // These are sample indices, not times; Model.getMsec converts them when trimming.
        val start = slider.values[0]
        val end = slider.values[1]
        // The callback's finish hides the loading indicator that trimming shows once the span
        // check has passed.
        model.trimming(start, end, sliderThumbnail.value, object : ResultCallback<Model.Result>(this) {
            override fun success(r: Model.Result) {
                // video_path is always present; video_thumbnail_path is added only when a frame
                // could be extracted.
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("video_path", r.videoPath)
                    if (r.thumbnailPath != null) putExtra(
                        "video_thumbnail_path",
                        r.thumbnailPath
                    )
                })
                this@VideoTrimmingActivity.finish()
            }

            override fun failure() {
                AppToast.instance().error("動画の切り取りに失敗しました")
            }

            override fun finish() {
                hideLoading()
            }
        })
    }

    @NBClick(2131230921)
    fun onClickPlayButton(v: View) {
        // onClickPlay ignores its view argument, so passing videoView only satisfies the
        // signature.
        onClickPlay(videoView)
    }

    @NBClick(R.id.btn_trimming)
    fun onClickTrimming(v: View) {
        slider.visibility = View.VISIBLE
        // The progress bar and play button follow the range slider's visibility, so they appear
        // only in trimming mode.
        progress.visibility = slider.visibility
        btnPlay.visibility = slider.visibility
        sliderThumbnail.visibility = View.GONE
        txtMessage.text = "1秒~5秒までの動画が投稿できます"
        title = "トリミング"

        btnTrimming.setTextColor(ViewUtil.getColor(R.color.light))
        btnTrimming.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        btnThumbnail.setTextColor(ViewUtil.getColor(R.color.secondary_500))
        btnThumbnail.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
    }

    @NBClick(R.id.btn_thumbnail)
    fun onClickThumbnail(v: View) {
        sliderThumbnail.visibility = View.VISIBLE
        slider.visibility = View.GONE
        progress.visibility = slider.visibility
        btnPlay.visibility = slider.visibility
        txtMessage.text = "カバーにしたい位置にカーソルを合わせてください"
        title = "カバー設定"

        // Cover mode pauses playback; stop also hides the progress bar and fades the play button
        // back in.
        mediaPayerModel.stop()

        btnTrimming.setTextColor(ViewUtil.getColor(R.color.secondary_500))
        btnTrimming.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        btnThumbnail.setTextColor(ViewUtil.getColor(R.color.light))
        btnThumbnail.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // The video area takes 60% of the window height, e.g. a 2000 px window gives 1200 px.
        layoutVideo.layoutParams.height = (windowHeight * 0.6f).toInt()

        // Without a uri there is nothing to trim, so this fails before any loading UI is shown.
        val videoUri = intent.data ?: throw AssertionError("video uri is null.")
        showLoading()
        // On failure the extractor is released inside the IO block and null is returned, which
        // selects the error-dialog branch below.
        MainScope().launch {
            val extractor = MediaExtractor()
            val videoExtractor = async(Dispatchers.IO) {
                try {
                    extractor.setDataSource(applicationContext, videoUri, null)
                    extractor
                } catch (e: Exception) {
                    CrashlyticsLogger.exception(e)
                    extractor.release()
                    null
                }
            }
            // Back on the main thread the Model constructor consumes every sample of the
            // extractor. The extractor is then released because Model keeps only the format and
            // the timestamps.
            launch(Dispatchers.Main) {
                val videoExtractorEntity = videoExtractor.await()
                hideLoading()
                if (videoExtractorEntity != null) {
                    model = Model(videoUri, videoExtractorEntity)
                    extractor.release()

                    // The MediaPlayer is available only once preparation finishes; init needs
                    // model, which is already assigned above.
                    videoView.setOnPreparedListener {
                        mediaPayerModel.init(it)
                    }
                    // Returning true marks the error as handled, and the dialog's positive button
                    // closes the activity.
                    videoView.setOnErrorListener { _, _, _ ->
                        ConfirmationDialog.show(
                            null,
                            "この動画は再生できません",
                            null,
                            "閉じる",
                            0,
                            0,
                            false,
                            this@VideoTrimmingActivity
                        ).setPositiveCallback {
                            finish()
                        }
                        return@setOnErrorListener true
                    }
                    // Starts preparation, which ends in the prepared listener above.
                    videoView.setVideoURI(model.videoUri)
                } else {
                    // However this dialog is dismissed, the activity finishes.
                    ConfirmationDialog.show(
                        null,
                        "動画ファイルを読み込めませんでした。別のファイルを選択してください",
                        null,
                        "閉じる",
                        0,
                        0,
                        false,
                        this@VideoTrimmingActivity
                    ).setDismissCallback { finish() }
                }
            }
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        // Only pauses; the timer task cancels itself on its next tick when it sees the player no
        // longer playing.
        mediaPayerModel.stop()
    }

    override fun onBeforeDestroy() {
        super.onBeforeDestroy()
        // After this mediaPlayer is null, so seeks become no-ops and videoWidth/videoHeight throw.
        mediaPayerModel.release()
    }

    private inner class Model(val videoUri: Uri, extractor: MediaExtractor) {
        /**
         * Takes the last track whose format has a frame rate, or track 0 if none has one.
         * Selecting it restricts the sample loop in init to that track.
         */
        private val videoFormat = extractor.let {
            var index = 0
            if (it.trackCount > 0) {
                for (i in 0 until it.trackCount) {
                    if (it.getTrackFormat(i).containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        index = i
                    }
                }
            }
            it.selectTrack(index)
            it.getTrackFormat(index)
        }

        /**
         * Microseconds, the unit of KEY_DURATION and MediaExtractor.sampleTime.
         */
        private val MIN_DURATION = 1_000_000L // 1s
        private val MAX_DURATION = 5_000_000L // 5s

        private val videoDuration = videoFormat.getLong(MediaFormat.KEY_DURATION)
        /**
         * Clamped to the video: a 3 s video gives maxDuration 3_000_000, and a 0.5 s video gives
         * minDuration 0, so short clips have no lower bound.
         */
        private val maxDuration = if (videoDuration < MAX_DURATION) videoDuration else MAX_DURATION
        private val minDuration = if (videoDuration < MIN_DURATION) 0L else MIN_DURATION

        /**
         * Counts of samples, used as index spans on the range slider rather than as times.
         */
        val minSeparationSize: Int
        val maxSeparationSize: Int

        inner class Result(val videoPath: String, val thumbnailPath: String?)

        private val sampleDurations = ArrayList<Long>()
        val frameCount: Int

        init {
            var minCount = 0
            var maxCount = 0
            // sampleTime is negative once samples run out. Only timestamps above 0 are counted,
            // strictly below each bound. At 25 fps (40_000 µs steps), 1 s gives minCount 24
            // (k=1..24) and 5 s gives maxCount 124.
            while (extractor.sampleTime >= 0) {
                if (extractor.sampleTime > 0) {
                    if (extractor.sampleTime < maxDuration) maxCount++
                    if (extractor.sampleTime < minDuration) minCount++
                }
                sampleDurations.add(extractor.sampleTime)
                extractor.advance()
            }
            // Sorting makes index order match timestamp order, so a larger slider index never maps
            // to an earlier time.
            sampleDurations.sort()
            minSeparationSize = minCount
            maxSeparationSize = maxCount

            // The last valid index, used as valueTo on both sliders; an empty track gives -1.
            frameCount = sampleDurations.size - 1
        }

        fun getMsec(value: Float): Long {
            // The float is truncated to an index and µs become ms, e.g. index 25 at 25 fps →
            // 1_000_000 µs → 1000 ms. An index past the list throws.
            return (sampleDurations[value.toInt()] / 1000)
        }

        val trimmingEnabled: Boolean
            get() {
                // Reads the live slider each time, e.g. values 0 and 100 give size 100, enabled
                // when 24 ≤ 100 ≤ 124.
                val size = slider.values[1].toInt() - slider.values[0].toInt()
                return maxSeparationSize >= size  && size >= minSeparationSize
            }

        fun trimming(startIndex: Float, endIndex: Float, thumbnailIndex: Float, callback: ResultCallback<Result>) {
            // Returns without calling the callback, before any loading is shown.
            if (!trimmingEnabled) return

            showLoading()

            val saveVideoFile = File(AppUtils.getDirectoryPictures(), "${System.nanoTime()}.mp4")
            var saveThumbnailPath: String? = null
            // Needs a prepared player; before init or after release these getters throw
            // AssertionError.
            val displayWidth = mediaPayerModel.videoWidth
            val displayHeight = mediaPayerModel.videoHeight
            // Scales down only when the shorter side exceeds 720, and always to 16:9 or square.
            // For example, 1920x1080 → 1280x720, 1440x1080 → 1280x720, 1080x1080 → 720x720, and
            // 640x480 is kept.
            val size = if (min(displayWidth, displayHeight) > 720) {
                when {
                    displayWidth == displayHeight -> Size(720, 720)
                    displayWidth > displayHeight -> Size(720 * 16 / 9, 720)
                    else -> Size(720, 720 * 16 / 9)
                }
            } else {
                Size(displayWidth, displayHeight)
            }

            MainScope().launch {
                val videoExtractor = async(Dispatchers.IO) {
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    mediaMetadataRetriever.setDataSource(applicationContext, videoUri)
                    var thumbnailPath: String? = null
                    // getFrameAtTime takes microseconds, so the millisecond value is multiplied
                    // back by 1000, dropping the sub-millisecond part of the timestamp.
                    val bitmap = mediaMetadataRetriever.getFrameAtTime(
                        getMsec(thumbnailIndex) * 1000,
                        MediaMetadataRetriever.OPTION_CLOSEST
                    )
                    mediaMetadataRetriever.release()
                    // With no frame, thumbnailPath stays null and the result omits the thumbnail
                    // extra.
                    if (bitmap != null) {
                        val saveThumbnailFile =
                            File(AppUtils.getDirectoryPictures(), "${System.nanoTime()}.jpg")
                        FileOutputStream(saveThumbnailFile).use {
                            // The thumbnail is scaled to the same output size as the video, at
                            // quality 100.
                            Bitmap.createScaledBitmap(bitmap, size.width, size.height, true)
                                .compress(Bitmap.CompressFormat.PNG, 100, it)
                        }
                        thumbnailPath = saveThumbnailFile.absolutePath
                    }
                    thumbnailPath
                }
                // Encoding starts only after the thumbnail job has returned, so frame extraction
                // and composition never run at the same time.
                launch(Dispatchers.Main) {
                    saveThumbnailPath = videoExtractor.await()
                    // Output has no audio, a 3_000_000 bps (1_000 * 1_000 * 3) AVC stream and the
                    // chosen size, cut between the millisecond times of the two slider indices.
                    Mp4Composer(videoUri, saveVideoFile.absolutePath, applicationContext)
                        .mute(true)
                        .videoBitrate(1_000 * 1_000 * 3)
                        .size(size.width, size.height)
                        .trim(getMsec(startIndex), getMsec(endIndex))
                        .videoFormatMimeType(VideoFormatMimeType.AVC)
                        .listener(object : Mp4Composer.Listener {
                            override fun onProgress(progress: Double) {
                            }

                            override fun onCompleted() {
                                // Listener callbacks are posted to the UI thread before the
                                // callback runs, so finishing and hiding the loading happen there.
                                post {
                                    callback.notifySuccess(
                                        Result(
                                            saveVideoFile.absolutePath,
                                            saveThumbnailPath
                                        )
                                    )
                                }
                            }

                            override fun onCanceled() {}
                            override fun onFailed(exception: Exception) {
                                post {
                                    callback.notifyFailure()
                                }
                            }

                            override fun onCurrentWrittenVideoTime(timeUs: Long) {}
                        })
                        .start()
                }
            }
        }
    }

    /**
     * Holds the prepared MediaPlayer and the playback Timer. Blocks synchronized on this instance
     * coordinate player access between the UI thread and the Timer thread.
     */
    private inner class MediaPlayerModel {
        var mediaPlayer: MediaPlayer? = null
        private var timer: Timer? = null
        private var playTime = 0L

        val videoWidth: Int
            get() = mediaPlayer?.videoWidth ?: throw AssertionError("mediaPlayer is null.")

        val videoHeight: Int
            get() = mediaPlayer?.videoHeight ?: throw AssertionError("mediaPlayer is null.")

        val isPlaying: Boolean
            get() = mediaPlayer?.isPlaying ?: false

        /**
         * The horizontal offset of the slider track's start: px(16) plus the thumb radius.
         */
        private fun getThumbOffset(): Float = px(16).toFloat() + slider.thumbRadius.toFloat()
        /**
         * Pixels per sample index, e.g. a 900 px track with frameCount 150 gives 6 px.
         */
        private fun getOneStepSize(): Float = slider.trackWidth / model.frameCount.toFloat()

        /**
         * Formats as mm:ss, e.g. 75_500 ms → 75 s → "01:15".
         */
        private fun updateTimeText(start: Float, end: Float) {
            val startTime = model.getMsec(start)
            val endTime = model.getMsec(end)
            val startTimeSeconds = startTime / 1000
            val startTimeMinutes = startTimeSeconds / 60
            txtStart.text = String.format(
                "%02d:%02d",
                startTimeMinutes,
                startTimeSeconds % 60
            )
            val endTimeSeconds = endTime / 1000
            val endTimeMinutes = endTimeSeconds / 60
            txtEnd.text = String.format("%02d:%02d", endTimeMinutes, endTimeSeconds % 60)
        }

        /**
         * The bar's max is the span in milliseconds, matching the 10 ms steps the timer adds. It
         * sits over the selected part of the track: at 6 px per index, indices 10..110 give
         * translationX offset+60 and width 600 minus two thumb radii.
         */
        private fun updateProgress(start: Float, end: Float) {
            progress.progress = 0
            progress.max = (model.getMsec(end) - model.getMsec(start)).toInt()
            val l = progress.layoutParams as ViewGroup.MarginLayoutParams
            progress.translationX = getThumbOffset() + getOneStepSize() * start
            l.width = (getOneStepSize() * (end - start) - slider.thumbRadius * 2).toInt()
        }

        /**
         * Order: set up the cover slider, release any earlier player, adopt mp, seek to 1 ms to
         * show a frame, then configure the range slider.
         */
        fun init(mp: MediaPlayer) {
            val activity = this@VideoTrimmingActivity
            sliderThumbnail.valueFrom = 0f
            sliderThumbnail.valueTo = model.frameCount.toFloat()
            sliderThumbnail.stepSize = 1f
            // fromUser is ignored, so programmatic value changes seek the player too.
            sliderThumbnail.addOnChangeListener { slider, value, fromUser ->
                seekTo(activity.model.getMsec(value))
            }
            sliderThumbnail.setLabelFormatter { value ->
                String.format(
                    "%02d:%02d",
                    activity.model.getMsec(value) / 1000 / 60,
                    activity.model.getMsec(value) / 1000 % 60
                )
            }

            release()
            mediaPlayer = mp
            seekTo(1)

            slider.valueFrom = 0f
            slider.valueTo = activity.model.frameCount.toFloat()
            // The initial range spans indices 0 to maxSeparationSize−1, e.g. 0..123 for 124.
            // minSeparationValue keeps the thumbs at least minSeparationSize apart.
            slider.setValues(0f, activity.model.maxSeparationSize.toFloat() - 1)
            slider.minSeparationValue = activity.model.minSeparationSize.toFloat()
            updateTimeText(slider.values[0], slider.values[1])
            slider.setLabelFormatter { value ->
                String.format(
                    "%02d:%02d",
                    activity.model.getMsec(value) / 1000 / 60,
                    activity.model.getMsec(value) / 1000 % 60
                )
            }
            slider.stepSize = 1f
            updateProgress(0f, slider.values[1])
            // Hidden after the pending layout pass; updateProgress has already positioned it for
            // later playback.
            slider.post {
                progress.visibility = View.GONE
            }
            slider.addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: RangeSlider) {
                    stop()
                }

                // The OK button's colour shows whether the current span is acceptable.
                override fun onStopTrackingTouch(slider: RangeSlider) {
                    val enabled = model.trimmingEnabled
                    btnOk.setTextColor(ViewUtil.getColor(
                        if (enabled) R.color.primary_400 else R.color.secondary_500
                    ))
                }
            })
            // When the span drops below minSeparationSize, the thumb not being dragged moves one
            // step, and at either end the range snaps to exactly that size. Example with
            // frameCount 149 and minimum 24: dragging start to 130 with end at 149 keeps end at
            // 149 and sets start to 125.
            slider.addOnChangeListener { slider, value, fromUser ->
                synchronized(this) {
                    var start = slider.values[0]
                    var end = slider.values[1]
                    // Widen the range by one frame so it never gets narrower than minSeparationSize
                    if (activity.model.minSeparationSize > (end - start)) {
                        if (value == start) {
                            end = min(end + 1, activity.model.frameCount.toFloat())
                            if (end == activity.model.frameCount.toFloat()) {
                                start =
                                    max(
                                        activity.model.frameCount.toFloat() - activity.model.minSeparationSize,
                                        0f
                                    )
                            }
                        } else {
                            start = max(start - 1, 0f)
                            if (start == 0f) {
                                end = 0f + activity.model.minSeparationSize
                            }
                        }
                    }

                    slider.setValues(start, end)
                    updateTimeText(start, end)
                    // value is the moved thumb, so the preview follows whichever side is being
                    // dragged.
                    seekTo(activity.model.getMsec(value))
                    updateProgress(start, end)
                }
            }
        }

        private fun seekTo(value: Long) {
            mediaPlayer?.let {
                // Above API O it seeks to the exact frame with SEEK_CLOSEST; otherwise it uses the
                // int overload in milliseconds.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    it.seekTo(value, MediaPlayer.SEEK_CLOSEST)
                } else {
                    it.seekTo(value.toInt())
                }
            }
        }

        /**
         * Returns early if there is no player or it is already playing. Otherwise it seeks to the
         * range start, resets playTime and replaces any previous timer before starting the player.
         * The timer is scheduled outside the lock.
         */
        fun start() {
            val activity = this@VideoTrimmingActivity
            synchronized(this) {
                activity.progress.progress = 0
                activity.progress.visibility = View.VISIBLE
                createAlphaAnimator(activity.btnPlay, 1f, 0f).apply {
                    duration = 200
                }.start()

                mediaPlayer?.let {
                    if (it.isPlaying) return

                    seekTo(activity.model.getMsec(activity.slider.values[0]))

                    playTime = activity.model.getMsec(activity.slider.values[0])

                    timer?.cancel()
                    timer?.cancel()
                    timer = Timer()

                    it.start()
                } ?: return
            }
            // Elapsed time is counted in 10 ms ticks, not read from the player. The task cancels
            // itself once the player stops playing, and posts stop to the UI thread when playTime
            // reaches the range end. For example, a 1000–3000 ms range stops after about 200
            // ticks.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@MediaPlayerModel) {
                        if (mediaPlayer == null) return
                        if (!mediaPlayer!!.isPlaying) {
                            timer?.cancel()
                            return
                        }
                    }
                    playTime += 10
                    post {
                        progress.progress += 10
                    }

                    if (playTime >= activity.model.getMsec(activity.slider.values[1])) {
                        timer?.cancel()
                        post {
                            synchronized(this@MediaPlayerModel) {
                                mediaPlayer?.let {
                                    if (it.isPlaying) {
                                        stop()
                                    }
                                }
                            }
                        }
                    }
                }
            }, 0, 10)
        }

        /**
         * Pauses only if playing; the timer notices on its next tick and cancels itself.
         */
        fun stop() {
            val activity = this@VideoTrimmingActivity
            synchronized(this) {
                activity.progress.visibility = View.GONE
                createAlphaAnimator(activity.btnPlay, 0f, 1f).apply {
                    duration = 200
                }.start()

                mediaPlayer?.let {
                    if (it.isPlaying) it.pause()
                }
            }
        }

        /**
         * Called at the start of init, so a re-prepared player replaces the old one, and again on
         * destroy.
         */
        fun release() {
            synchronized(this) {
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }
    }

    /**
     * Created on first access.
     */
    private val mediaPayerModel by lazy { MediaPlayerModel() }
}
