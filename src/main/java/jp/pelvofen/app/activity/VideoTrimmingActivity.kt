/*
 * Lets the user pick a sub-range of a video and a cover frame, then exports the clip with Media3
 * Transformer and writes the cover image to a file. On create, a MediaExtractor is opened off the
 * main thread and handed to Model, which records every sample time of the video track so that
 * slider positions are sample indices. MediaPlayerModel receives the VideoView's MediaPlayer on
 * each prepare and ties both sliders, the progress bar and timer-driven playback to that
 * index-to-time table. OK passes the chosen indices to Model.trimming, whose callback returns the
 * output paths to the caller as the activity result.
 */
package jp.pelvofen.app.activity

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
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.media3.common.Effect
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.effect.ScaleAndRotateTransformation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.Effects
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import com.google.android.material.slider.RangeSlider
import java.io.File
import java.io.FileOutputStream
import java.util.Timer
import java.util.TimerTask
import jp.pelvofen.R
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.AppToast
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Const
import jp.pelvofen.app.util.CrashlyticsLogger
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.createAlphaAnimator
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.NBLoadingHolder
import jp.pelvofen.databinding.ActivityVideoTrimmingBinding
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * 動画トリミング画面	<br><br>
 *
 */
class VideoTrimmingActivity : AbstractActivity<ActivityVideoTrimmingBinding>() {

    /**
     * The loading holder is built from this binding's included loading layout before the binding
     * is returned, so showLoading and hideLoading have a view to act on.
     */
    override fun generateViewBinding(inflater: LayoutInflater): ActivityVideoTrimmingBinding {
        val binding = ActivityVideoTrimmingBinding.inflate(inflater, null, false)
        loadingHolder = NBLoadingHolder(binding.includeLayoutLoading)
        return binding
    }

    override val toolbar: Toolbar get() {
        return binding.toolBar
    }

    override fun onAfterCreate(savedInstanceState: Bundle?) {
        super.onAfterCreate(savedInstanceState)

        // プレビュー画像タップ
        binding.videoView.setOnClickListener {
            // While the cover slider is visible the screen is in cover mode, so a tap on the
            // preview does not start or stop playback.
            if (binding.sliderThumbnail.isVisible) return@setOnClickListener

            if (mediaPlayerModel.isPlaying) {
                mediaPlayerModel.stop()
            } else {
                mediaPlayerModel.start()
            }
        }

        // 再生ボタンタップ
        binding.btnPlay.setOnClickListener {
            // Delegates to the preview's click handler so the play/stop toggle and the cover-mode
            // guard are kept in one place.
            binding.videoView.callOnClick()
        }

        // OKボタンタップ
        binding.btnOk.setOnClickListener {
            // Rejects a range whose length in sample indices is outside
            // minSeparationSize..maxSeparationSize; with the default minimum of 1,000,000 µs this
            // means a clip shorter than one second.
            if (model.trimmingEnabled.not()) {
                AppToast.instance().error("動画を1秒以上に設定してください")
                return@setOnClickListener
            }

            // Slider values are sample indices, not times; Model.trimming turns them into
            // milliseconds with getMsec.
            val startIndex = binding.slider.values[0]
            val endIndex = binding.slider.values[1]
            val thumbnailIndex = binding.sliderThumbnail.value
            model.trimming(startIndex, endIndex, thumbnailIndex, object : ResultCallback<Model.Result>(this) {
                override fun success(response: Model.Result) {
                    Intent().apply {
                        putExtra("video_path", response.videoPath)
                        response.thumbnailPath?.let {
                            putExtra("video_thumbnail_path", it)
                        }
                        setResult(RESULT_OK, this)
                        // The caller receives the result via this intent's extras, "video_path"
                        // always and "video_thumbnail_path" only when a cover frame could be
                        // written.
                        this@VideoTrimmingActivity.finish()
                    }
                }

                override fun failure(error: ResponseError) {
                    AppToast.instance().error(error.message)
                }

                // Loading is hidden here, so it ends on both the success path and the failure
                // path.
                override fun finish() {
                    hideLoading()
                }

            })
        }

        // トリミングボタンタップ
        binding.btnTrimming.setOnClickListener {
            // Switches to trim mode: the progress bar and play button follow the range slider's
            // visibility, and the cover slider is hidden.
            binding.slider.visible()
            binding.progress.isVisible = binding.slider.isVisible
            binding.btnPlay.isVisible = binding.slider.isVisible
            binding.sliderThumbnail.gone()
            title = "トリミング"

            binding.btnTrimming.setTextColor(ViewUtil.getColor(R.color.light))
            binding.btnTrimming.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            binding.btnThumbnail.setTextColor(ViewUtil.getColor(R.color.secondary_500))
            binding.btnThumbnail.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
        }

        // カバーボタンタップ
        binding.btnThumbnail.setOnClickListener {
            binding.sliderThumbnail.visible()
            binding.slider.gone()
            binding.progress.isVisible = binding.slider.isVisible
            binding.btnPlay.isVisible = binding.slider.isVisible
            binding.txtMessage.text = "カバーにしたい位置にカーソルを合わせてください"
            title = "カバー設定"
            // Playback is stopped on entering cover mode because the preview tap is ignored there,
            // so the user could not stop it otherwise.
            mediaPlayerModel.stop()

            binding.btnTrimming.setTextColor(ViewUtil.getColor(R.color.secondary_500))
            binding.btnTrimming.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            binding.btnThumbnail.setTextColor(ViewUtil.getColor(R.color.light))
            binding.btnThumbnail.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        }


        // プレビュー領域の高さ
        binding.layoutVideo.layoutParams.height = (windowHeight * 0.6F).toInt()

        // 編集対像の動画
        val uri = intent.data ?: throw AssertionError("video uri is null.")

        // Loading stays visible until the trailing lambda receives the extractor, or null if it
        // failed to open.
        showLoading()
        val extractor = MediaExtractor()

        launch({
            async(Dispatchers.IO) {
                try {
                    // setDataSource does I/O, so it runs on the IO dispatcher; on any failure the
                    // extractor is released and null is returned, and the trailing lambda shows a
                    // blocking dialog that closes the screen when dismissed.
                    extractor.setDataSource(applicationContext, uri, null)
                } catch (e: Exception) {
                    CrashlyticsLogger.exception(e)
                    extractor.release()
                    return@async null
                }
                extractor
            }.await()
        }) { extractor ->
            hideLoading()
            if (extractor == null) {
                ConfirmationDialog.show(
                    message = "動画ファイルを読み込めませんでした。別のファイルを選択してください",
                    positiveText = "閉じる",
                    cancelable = false,
                    parent = this@VideoTrimmingActivity
                ).setDismissCallback {
                    finish()
                }
                return@launch
            }

            // 編集状態保持用モデル
            model = Model(
                videoUri = uri,
                extractor = extractor,
                audioDisabled = intent.getBooleanExtra(EXTRA_AUDIO, true),
                _maxDuration = UNLIMITED_MAX_DURATION,
                _minDuration = intent.getLongExtra(EXTRA_MIN_DURATION, MIN_DURATION)
            )

            // audioDisabled defaults to true when the extra is absent, so the preview is muted
            // unless the caller opts in to sound.
            if (model.audioDisabled) {
                // 音声を消音
                binding.videoView.mute()
            } else {
                // 消音解除
                binding.videoView.undo()
            }

            // Releasing is possible here because Model's constructor has already read the track
            // format and every sample time, and keeps no later use of the extractor.
            extractor.release()

            // 動画プレイヤーセットアップ
            binding.videoView.setOnPreparedListener { player ->
                mediaPlayerModel.init(player)
            }
            // Returning true marks the error as handled; closing the dialog finishes the activity.
            binding.videoView.setOnErrorListener { _, _, _ ->
                ConfirmationDialog.show(
                    message = "この動画は再生できません",
                    positiveText = "閉じる",
                    cancelable = false,
                    parent = this@VideoTrimmingActivity
                ).setPositiveCallback {
                    finish()
                }
                return@setOnErrorListener true
            }

            // 動画を読み込む
            binding.videoView.setVideoURI(model.videoUri)

        }
    }

    /**
     * Before the first load succeeds model is uninitialized and nothing is reloaded; afterwards
     * setVideoURI makes the VideoView prepare again, which calls MediaPlayerModel.init with a
     * fresh player after the one released in onBeforePause.
     */
    override fun onAfterResume() {
        super.onAfterResume()

        if (::model.isInitialized) {
            binding.videoView.setVideoURI(model.videoUri)
        }
    }

    override fun onBeforePause() {
        super.onBeforePause()
        // Cancels the playback timer and drops the player, so nothing ticks while the screen is
        // paused.
        mediaPlayerModel.release()
    }

    // 編集状態保持用モデル
    lateinit var model: Model

    /**
     * 動画プレイヤーモデル
     *
     */
    private val mediaPlayerModel by lazy { MediaPlayerModel() }
    inner class MediaPlayerModel {

        /**
         * Set by init from the VideoView's prepared callback and cleared by release; every
         * playback call checks it for null first.
         */
        var mediaPlayer: MediaPlayer? = null
        private var timer: Timer? = null
        /**
         * Estimated playback position in milliseconds, advanced by the timer and not read back
         * from the player.
         */
        private var playTime: Long = 0L
        /**
         * Stays true after the first init, so a re-prepare after resume keeps the chosen range and
         * seeks to the cover position instead of resetting.
         */
        private var rangeInitialized = false

        /**
         * Both sizes throw when no player is prepared; Model.trimming reads them to choose the
         * output size.
         */
        val videoWidth: Int get() = mediaPlayer?.videoWidth ?: throw AssertionError("mediaPlayer is null.")
        val videoHeight: Int get() = mediaPlayer?.videoHeight ?: throw AssertionError("mediaPlayer is null.")
        val isPlaying: Boolean get() = mediaPlayer?.isPlaying ?: false

        /**
         * Called on every prepare: sets up both sliders over sample indices 0..frameCount, swaps
         * in the new player, and restores the preview and progress bar from the current slider
         * values.
         */
        fun init(mediaPlayer: MediaPlayer) {
            // カバー用つまみ設定
            binding.sliderThumbnail.run {
                valueFrom = 0F
                // The upper bound is the last index of the sample table, so every slider value
                // maps to an entry in getMsec.
                valueTo = model.frameCount.toFloat()
                stepSize = 1F
                // 値を変更した場合は位置に対応した画像に変更
                addOnChangeListener { _, value, _ ->
                    seekTo(model.getMsec(value))
                }
                // つまみのQuotationTextをTimeにする
                setLabelFormatter { value ->
                    val minutes = model.getMsec(value) / 1000 / 60
                    "%02d:%02d".format(minutes, model.getMsec(value) / 1000 % 60)
                }
            }

            // 初期処理
            release()
            this.mediaPlayer = mediaPlayer
            // On the first prepare the preview seeks to 1 ms so a frame near the start is shown;
            // on later ones it shows the chosen cover frame.
            seekTo(if (rangeInitialized) model.getMsec(binding.sliderThumbnail.value) else 1L)

            // スライダー設定
            binding.slider.run {
                valueFrom = 0F
                valueTo = model.frameCount.toFloat()
                // Example: a 10 s, 25 fps clip has 250 samples, frameCount 249 and
                // maxSeparationSize 249, so the initial range is indices 0..248.
                if (!rangeInitialized) values = listOf(0F, model.maxSeparationSize.toFloat() - 1)
                rangeInitialized = true
                setMinSeparationValue(model.minSeparationSize.toFloat())

                updateTimeText(values[0], values[1])

                // つまみのQuotationTextをTimeにする
                setLabelFormatter { value ->
                    val minutes = model.getMsec(value) / 1000 / 60
                    "%02d:%02d".format(minutes, model.getMsec(value) / 1000 % 60)
                }
                stepSize = 1F

                // 再生位置を初期化
                updateProgress(values[0], values[1])
                // Posted so the bar, which updateProgress has just sized, is hidden once the
                // slider has been laid out.
                post {
                    binding.progress.gone()
                }

                // つまみ操作中は再生を止め、離したらOKボタンの色を更新
                addOnSliderTouchListener(object : RangeSlider.OnSliderTouchListener {
                    // つまみ触ったら止める
                    override fun onStartTrackingTouch(slider: RangeSlider) {
                        stop()
                    }

                    // つまみ離したら処理
                    override fun onStopTrackingTouch(slider: RangeSlider) {
                        // The OK button colour shows whether the current range passes
                        // trimmingEnabled when the thumb is released.
                        binding.btnOk.setTextColor(ViewUtil.getColor(if (model.trimmingEnabled) R.color.primary_400 else R.color.secondary_500))
                    }
                })

                // つまみ動かした場合に対応したカーソルの動画旗を取得
                addOnChangeListener { _, value, _ ->
                    synchronized(this@MediaPlayerModel) {
                        // 分離制限のチェック
                        var minIndex = values[0]
                        var maxIndex = values[1]
                        // Keeps the gap at least minSeparationSize by moving the other thumb one
                        // index away from the one that was dragged; at the ends the range is
                        // pinned instead.
                        if (maxIndex - minIndex < model.minSeparationSize) {
                            if (value == minIndex) {
                                // Example: frameCount 249, minSeparationSize 24, values [226, 248]
                                // after dragging the start thumb: max is capped at 249, and since
                                // it reached the end, min becomes 249 - 24 = 225.
                                maxIndex = kotlin.math.min(maxIndex.plus(1), model.frameCount.toFloat())
                                if (maxIndex == model.frameCount.toFloat()) {
                                    minIndex = kotlin.math.max((model.frameCount - model.minSeparationSize).toFloat(), 0F)
                                }
                            } else {
                                // Example: the end thumb was dragged with values [0, 20] and
                                // minimum 24: min stays at 0 after flooring, so max is set to 0 +
                                // 24 = 24.
                                minIndex = kotlin.math.max(minIndex.minus(1), 0F)
                                if (minIndex == 0F) {
                                    maxIndex = minIndex.plus(model.minSeparationSize)
                                }
                            }
                        }
                        values = listOf(minIndex, maxIndex)
                        updateTimeText(minIndex, maxIndex)

                        // 対応位置の動画を取得
                        seekTo(model.getMsec(value))
                        updateProgress(minIndex, maxIndex)
                    }
                }
            }
        }

        private fun seekTo(msec: Long) {
            mediaPlayer?.run {
                // API levels above O use SEEK_CLOSEST to land on the exact frame; otherwise the
                // int overload, which has no seek mode, is used.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                    seekTo(msec, MediaPlayer.SEEK_CLOSEST)
                } else {
                    seekTo(msec.toInt())
                }
            }
        }

        /**
         * 再生
         *
         * シークバーをどこに持っていっても、常にスライダーの旗の位置の切り取り範囲から再生を開始して範囲の終わりでストップ
         *
         */
        fun start() {
            // Shares the lock with stop, release, the timer task and the slider listener, so the
            // player reference and timer are not swapped while another thread uses them.
            synchronized(this) {
                binding.progress.progress = 0
                binding.progress.visible()

                binding.btnPlay.apply {
                    createAlphaAnimator(1f, 0f).apply {
                        duration = 200
                        start()
                    }
                }

                // With no prepared player start does nothing further, and an already playing
                // player is left as is; both returns leave the whole method, so no new timer task
                // is scheduled.
                mediaPlayer?.let { player ->
                    if (player.isPlaying) return

                    // Playback always restarts from the start thumb, whatever position the player
                    // was left at.
                    seekTo(model.getMsec(binding.slider.values[0]))
                    playTime = model.getMsec(binding.slider.values[0])
                    timer?.cancel()
                    timer?.cancel()
                    timer = Timer()
                    player.start()
                } ?: return
            }


            // Ticks every 10 ms from now on, run on the timer's own thread.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@MediaPlayerModel) {
                        mediaPlayer?.let {
                            // The task cancels its own timer once the player has been paused or
                            // released from elsewhere.
                            if (it.isPlaying.not()) {
                                timer?.cancel()
                                return
                            }
                        } ?: return
                    }
                    // Example: range 1000 ms to 3000 ms gives a progress max of 2000, and after
                    // 200 ticks playTime reaches 3000 and playback is stopped.
                    playTime += 10

                    post {
                        binding.progress.progress += 10
                    }

                    // The end time is read from the slider on each tick, so it follows the end
                    // thumb even if that thumb moves during playback.
                    if (playTime >= model.getMsec(binding.slider.values[1])) {
                        timer?.cancel()
                        // stop is run via post and only if still playing, so a stop that has
                        // already happened is not repeated.
                        post {
                            synchronized(this@MediaPlayerModel) {
                                if (mediaPlayer?.isPlaying == true) {
                                    stop()
                                }
                            }
                        }
                    }

                }

            }, 0L, 10L)
        }

        /**
         * 再生停止
         *
         */
        fun stop() {
            // Safe to call before a player exists: only the views change then, as in the
            // cover-mode switch before the video is prepared.
            synchronized(this) {
                binding.progress.gone()

                binding.btnPlay.apply {
                    createAlphaAnimator(0f, 1f).apply {
                        duration = 200
                        start()
                    }
                }
                mediaPlayer?.let { player ->
                    if (player.isPlaying) {
                        player.pause()
                    }
                }
            }
        }

        /**
         * メモリ解放
         *
         */
        fun release() {
            // Called at the start of init and from onBeforePause; cancelling the timer first keeps
            // ticks from reaching a released player.
            synchronized(this) {
                timer?.cancel()
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }

        /**
         * つまみ位置の時刻表示を更新
         */
        private fun updateTimeText(valueFrom: Float, valueTo: Float) {
            // Example: index mapped to 75,000 ms becomes 75 s and is shown as "01:15".
            val mSecFrom = model.getMsec(valueFrom)
            val mSecTo = model.getMsec(valueTo)

            // つまみの位置に従って、動画の前後を表示
            binding.txtStart.text = ((mSecFrom / 1000).let { sec -> "%02d:%02d".format(sec / 60, sec % 60) })
            binding.txtEnd.text = ((mSecTo / 1000).let { sec -> "%02d:%02d".format(sec / 60, sec % 60) })
        }

        /**
         * プログレスの長さを編集
         * @param valueFrom Float
         * @param valueTo Float
         */
        private fun updateProgress(valueFrom: Float, valueTo: Float) {
            // The bar's max is the range length in ms, matching the 10 ms steps that start's timer
            // adds, so it is full when the range ends.
            binding.progress.progress = 0
            binding.progress.max =
                (model.getMsec(valueTo) - model.getMsec(valueFrom)).toInt()

            val params = binding.progress.layoutParams as ViewGroup.MarginLayoutParams
            // Example: track width 1000 px and frameCount 250 give 4 px per index; range [10, 60]
            // places the bar 40 px past thumbOffset with a width of 200 px minus one thumb
            // diameter.
            binding.progress.translationX =
                thumbOffset + oneStepSize * valueFrom

            params.width = ((oneStepSize * (valueTo - valueFrom)) - binding.slider.thumbRadius * 2).toInt()
        }

        /**
         * ステップ幅取得
         */
        private val oneStepSize: Float
            get() {
                // Pixels of track per sample index, so an index times this value gives a thumb's x
                // offset on the track.
                return binding.slider.trackWidth.toFloat() / model.frameCount
            }

        /**
         * つまみのオフセット
         */
        private val thumbOffset: Float
            get() {
                // Horizontal start of the track relative to the progress bar: a 16-unit inset plus
                // the thumb radius.
                return px(16).toFloat() + binding.slider.thumbRadius
            }
    }


    /**
     * トリミング画面モデル
     *
     * @param videoUri 動画ファイル
     * @param extractor MediaExtractor
     * @param audioDisabled 音声非再生設定
     * @param _maxDuration 最大動画時間
     * @param _minDuration 最小動画時間
     *
     */
    inner class Model(
        /** 動画のURI */
        val videoUri: Uri,
        extractor: MediaExtractor,
        /** 音声非再生設定 */
        val audioDisabled: Boolean,
        _maxDuration: Long,
        _minDuration: Long
    ) {
        /** 動画のフォーマット */
        private val videoFormat: MediaFormat by lazy {
            // frame-rateを持つトラックを動画トラックとして選択
            val count = extractor.trackCount
            // The last track whose format has "frame-rate" wins; if none has it, track 0 is used.
            var videoTrackIndex = 0
            for (i in 0 until count) {
                if (extractor.getTrackFormat(i).containsKey("frame-rate")) {
                    videoTrackIndex = i
                }
            }
            // Selecting the track makes the sampleTime/advance loop in init walk only this track's
            // samples; the lazy value is first read by videoDuration's initializer, which runs
            // before init.
            extractor.selectTrack(videoTrackIndex)
            extractor.getTrackFormat(videoTrackIndex)
        }
        /** 動画の時間（マイクロ秒） */
        private val videoDuration: Long = videoFormat.getLong(MediaFormat.KEY_DURATION)
        /** 最大動画時間 */
        private val maxDuration: Long = if (videoDuration < _maxDuration) videoDuration else _maxDuration
        /** 最小動画時間 */
        private val minDuration: Long = if (videoDuration < _minDuration) 0L else _minDuration
        /** 最小動画時間比較用の長さ */
        val minSeparationSize: Int
        /** 最大動画時間比較用の長さ */
        val maxSeparationSize: Int
        /** 動画サンプリングサイズ */
        private val sampleDurations: ArrayList<Long>
        /** 動画コマ数 */
        val frameCount: Int

        /**
         * Builds the index-to-time table: sample times are in microseconds, in stored order, and
         * the loop ends when sampleTime returns -1 after the last sample.
         */
        init {
            sampleDurations = ArrayList()
            var minDurationSize = 0
            var maxDurationSize = 0

            // 動画データを調べる
            while (extractor.sampleTime >= 0) {
                // A sample at time 0 is stored but not counted, so the sizes count index steps
                // from the start. Example at 25 fps (40,000 µs apart) with a 1,000,000 µs minimum:
                // samples 1..24 are below it, giving minSeparationSize 24.
                if (extractor.sampleTime > 0) {
                    if (extractor.sampleTime < maxDuration) {
                        maxDurationSize++
                    }
                    if (extractor.sampleTime < minDuration) {
                        minDurationSize++
                    }
                }
                sampleDurations.add(extractor.sampleTime)
                extractor.advance()
            }
            // Stored order can differ from presentation order, so sorting makes the times grow
            // with the index, as the sliders need.
            sampleDurations.sort()

            minSeparationSize = minDurationSize
            maxSeparationSize = maxDurationSize

            // The last valid index, not the number of samples; a single-sample video gives 0.
            frameCount = sampleDurations.size - 1
        }

        /**
         * インデックスに対応する時刻（ミリ秒）
         * @param value Float
         * @return Long
         */
        fun getMsec(value: Float): Long {
            // Truncates the Float index and divides µs by 1000; example: index 25 at 25 fps maps
            // to 1,000,000 µs, so 1000 ms. The index must lie in 0..frameCount.
            return sampleDurations[value.toInt()] / 1000
        }

        /** トリミング可能かどうか判定 */
        val trimmingEnabled: Boolean get() {
            // Reads the live range slider rather than stored values. Example: minimum 24 and
            // values [10, 30] give 20, so trimming is refused.
            val targetSize = binding.slider.values[1].toInt() - binding.slider.values[0].toInt()
            return targetSize in minSeparationSize..maxSeparationSize
        }

        /**
         * 動画トリミング
         *
         * @param startIndex 開始位置
         * @param endIndex 終了位置
         * @param thumbnailIndex カバーの位置
         * @param callback ResultCallback<Result>
         *
         */
        fun trimming(startIndex: Float, endIndex: Float, thumbnailIndex: Float, callback: ResultCallback<Result>) {
            // When the range is invalid the method returns without showing loading or calling the
            // callback.
            if (!trimmingEnabled) return

            this@VideoTrimmingActivity.showLoading()

            // 処理する動画のサイズ
            val width = mediaPlayerModel.videoWidth
            val height = mediaPlayerModel.videoHeight
            // Only a video whose shorter side exceeds 720 is scaled: 1920x1080 becomes 1280x720,
            // 1080x1920 becomes 720x1280, any square becomes 720x720, and 640x480 is kept.
            val outputSize = if (min(width, height) > 720) {
                if (width == height) {
                    Size(720, 720)
                } else {
                    if (width > height) {
                        Size(1280, 720)
                    } else {
                        Size(720, 1280)
                    }
                }
            } else {
                Size(width, height)
            }

            // カバー画像の抽出
            launch({
                // The cover frame is decoded and written on the IO dispatcher; the result is its
                // path, or null when no frame is returned, and the retriever is released in
                // finally either way.
                async(Dispatchers.IO) {
                    val mediaMetadataRetriever = MediaMetadataRetriever()
                    try {
                    mediaMetadataRetriever.setDataSource(applicationContext, videoUri)
                    // getMsec gives milliseconds, while getFrameAtTime takes microseconds, hence
                    // the factor of 1000.
                    val thumbnailBitmap = mediaMetadataRetriever.getFrameAtTime(getMsec(thumbnailIndex) * 1000, MediaMetadataRetriever.OPTION_CLOSEST)
                    if (thumbnailBitmap != null) {
                        // 書き込み先
                        val thumbnailFile = File(AppUtils.directoryPictures, "${System.nanoTime()}.jpg")
                        // The cover is scaled to the same size as the exported video before it is
                        // written.
                        FileOutputStream(thumbnailFile).use { fos ->
                            Bitmap.createScaledBitmap(thumbnailBitmap, outputSize.width, outputSize.height, true).compress(Bitmap.CompressFormat.PNG, 100, fos)
                        }
                        thumbnailFile.absolutePath
                    } else {
                        null
                    }
                    } finally {
                        mediaMetadataRetriever.release()
                    }
                }.await()
            }) { outputThumbnailFilePath ->
                val file = File(AppUtils.directoryPictures, "${System.nanoTime()}.mp4")

                // エフェクト設定
                val videoTransformation = mutableListOf<Effect>()
                // リサイズ
                videoTransformation.add(ScaleAndRotateTransformation.Builder()
                    .setScale(outputSize.width.toFloat() / width, outputSize.height.toFloat() / height)
                    .build()
                )

                // Output is encoded as H.264; the listener posts both outcomes before notifying
                // the callback, whose finish step then hides loading.
                Transformer.Builder(applicationContext).apply {

                    setVideoMimeType(MimeTypes.VIDEO_H264)

                    addListener(object : Transformer.Listener {
                        // 成功
                        override fun onCompleted(composition: Composition, exportResult: ExportResult) {
                            post {
                                callback.notifySuccess(Result(file.absolutePath, outputThumbnailFilePath))
                            }
                        }

                        // エラー
                        override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
                            post {
                                callback.notifyFailure(ResponseError.videoTrimmingException(exportException))
                            }
                        }
                    })

                }.build()
                    .start(EditedMediaItem.Builder(MediaItem.Builder().apply {
                        // The clip runs from the start index's time to the end index's time, both
                        // in milliseconds.
                        setUri(videoUri)
                        setClippingConfiguration(MediaItem.ClippingConfiguration.Builder()
                            .setStartPositionMs(getMsec(startIndex))
                            .setEndPositionMs(getMsec(endIndex))
                            .build()
                        )
                    }.build()).apply {
                        // Audio is dropped when audioDisabled is set, matching the muted preview;
                        // the only effect is the scale to outputSize, with no audio effects.
                        setRemoveAudio(audioDisabled)
                        setEffects(Effects(mutableListOf(), videoTransformation))
                    }.build(), file.absolutePath)
            }

        }

        /**
         * Carries the exported video path and the cover path, which is null when no frame could be
         * extracted.
         */
        inner class Result(val videoPath: String, val thumbnailPath: String?)
    }


    companion object {

        /** 動画時間無制限設定 */
        const val UNLIMITED_MAX_DURATION: Long = Long.MAX_VALUE

        /** 最小動画時間設定 */
        const val MIN_DURATION: Long = 1_000_000L

        /** 消音設定Extra */
        const val EXTRA_AUDIO = "audio_disabled"

        /** 最小動画時間設定Extra */
        const val EXTRA_MIN_DURATION = "min_duration"

        /**
         * Opens the screen for a result under Const.REQUEST_VIDEO_TRIMMING; minDuration is in
         * microseconds, and its default MIN_DURATION is one second.
         */
        @JvmStatic
        fun start(
            activity: AbstractActivity<*>,
            uri: Uri,
            audioDisabled: Boolean = true,
            minDuration: Long = MIN_DURATION
        ) {
            activity.startActivityForResult(
                Intent(activity, VideoTrimmingActivity::class.java)
                    .setData(uri)
                    .putExtra(EXTRA_AUDIO, audioDisabled)
                    .putExtra(EXTRA_MIN_DURATION, minDuration),
                Const.REQUEST_VIDEO_TRIMMING
            )
        }
    }
}
