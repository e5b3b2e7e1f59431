/*
 * Shows an article image node that may also carry a looping video, sizing the row from the image
 * or video dimensions and switching between the still image and the video player. Each bound view
 * is set up through register blocks in init, and the shared VideoPlayerManager decides which video
 * counts as playing. A manager observer, recreated on each bind, re-applies visibility whenever
 * playback state changes. While a video plays with controls enabled, a Timer pushes the playback
 * position into the seek bar. onDetached and onDestroy stop that timer and release the manager
 * hooks.
 */
package jp.pelvofen.app.view.article

import android.net.Uri
import android.util.Size
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.SeekBar
import java.util.Timer
import java.util.TimerTask
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.fragment.dialog.ZoomImageDialog
import jp.pelvofen.app.model.artilcles.node.S3ImageNode
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.ViewUtil.getDrawable
import jp.pelvofen.app.util.ViewUtil.getVisible
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.setSafeForeground
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.databinding.RowArticleS3imageBinding

open class S3ImageHolder(viewGroup: ViewGroup?, inflater: LayoutInflater): NodeHolder<S3ImageNode, RowArticleS3imageBinding>(RowArticleS3imageBinding.inflate(inflater, viewGroup, false)), ListItemHolderDelegate {
    /**
     * Hook called at the end of each image bind so subclasses can adjust the view for the node;
     * does nothing by default.
     */
    protected open fun expandedImageView(node: S3ImageNode) {
    }

    override val retryViewEnabled: Boolean = true

    private val videoManager: VideoPlayerManager
        get() = VideoPlayerManager.instance()

    /**
     * At most one live timer; every replacement goes through setTimer so the old one is cancelled
     * first.
     */
    private var timer: Timer? = null

    /**
     * Kept so the previous bind's observer can be unregistered before a new one is registered.
     */
    private var videoPlayerObserver: AbstractObserver? = null

    /**
     * When false the seek bar stays hidden and the position timer is not started on prepare.
     */
    var videoControllerEnabled = false

    /**
     * Only positive components are written to the row's layout params, so Size(0, 0) leaves them
     * unchanged; the bind also prefers positive values over the computed size.
     */
    var overrideSize: Size = Size(0, 0)
        set(value) {
            field = value

            if (value.width > 0) {
                itemView.layoutParams.width = value.width
            }

            if (value.height > 0) {
                itemView.layoutParams.height = value.height
            }
        }

    init {

        register(binding.btnPlayVideo) { binder, model ->
            binder.view.setOnClickListener {
                // A second tap stops playback and resets the seek bar to 0, so the button toggles.
                if (isPlaying(model.id)) {
                    setTimer(null)
                    videoManager.stop(binding.video)
                    binding.seekbar.progress = 0
                }
                else {
                    // The manager is told about the start before the URI is set, so the prepared
                    // listener's isPlaying check passes and playback begins. The non-null
                    // assertion relies on updateVideoState hiding this button for nodes without
                    // video.
                    videoManager.start(binding.video, parent.fragmentName, videoId(model.id), parent.model.indexOf(model), false)
                    binding.video.setVideoURI(Uri.parse(model.image.video!!.url))
                }
            }
        }.initializer {
            gone(it.view)
        }

        register(binding.btnVolume) { binder, model ->
            updateVolume()

            binder.view.setOnClickListener {
                // The icon is refreshed after toggling so it reflects the new mute state.
                binding.video.toggleVolume()
                updateVolume()
            }
        }.initializer {
            gone(it.view)
        }

        register(binding.seekbar) { _, _ ->

        }.initializer {
            it.view.progress = 0

            it.view.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                    // Only user drags seek; progress set by the timer must not feed back into the
                    // player.
                    if (fromUser) {
                        binding.video.seekTo(value.toLong())
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Pausing and cancelling the timer stops position updates from overwriting the
                    // thumb while it is dragged.
                    binding.video.pause()
                    setTimer(null)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    binding.video.start()
                    startTimer()
                }
            })

        }

        register(binding.imgS3) { binder, model ->
            reload(model) { node ->
                val video = node.image.video

                // Width is overrideSize.width when positive, otherwise the image width capped at
                // the window, e.g. 2000 on a 1080 window gives 1080.
                var width = if (overrideSize.width > 0) {
                    overrideSize.width
                }
                else {
                    if (node.image.width > windowWidth) {
                        windowWidth
                    }
                    else {
                        node.image.width
                    }
                }

                if (video != null) {
                    width = width * video.width / video.width
                }

                itemView.layoutParams.width = width
                // For a video without override height, height keeps the video's aspect ratio, e.g.
                // 1080 * 720 / 1280 = 607.5, truncated to 607; plain images use WRAP_CONTENT.
                itemView.layoutParams.height = if (overrideSize.height > 0) {
                    overrideSize.height
                }
                else {
                    if (video != null) {
                        (width.toDouble() * video.height / video.width).toInt()
                    }
                    else {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                }

                binder.view.layoutParams.width = itemView.layoutParams.width
                binder.view.layoutParams.height = itemView.layoutParams.height

                binding.video.layoutParams.width = itemView.layoutParams.width
                binding.video.layoutParams.height = itemView.layoutParams.height

                // Listeners from an earlier bind are cleared before new ones capture this node.
                binding.video.setOnCompletionListener(null)
                binding.video.setOnPreparedListener(null)

                // Recreated on every bind for the current node; onDestroy unregisters it and
                // clears the field.
                videoPlayerObserver?.let { videoManager.unregisterObserver(it) }
                videoPlayerObserver =
                    AbstractObserver(this@S3ImageHolder) {
                        // Runs on every manager change; it hides and resets the seek bar when this
                        // holder's video is not the playing one.
                        if (parent.isAlive()) {
                            updateVideoState(node, video != null)

                            val playing = isPlaying(node.id)

                            if (!playing) {
                                setTimer(null)
                                binding.seekbar.progress = 0
                            }

                            binding.seekbar.visibility = getVisible(conditions = *booleanArrayOf(playing, videoControllerEnabled))
                        }
                    }

                videoManager.registerObserver(videoPlayerObserver!!)

                // Loop the video
                binding.video.setOnCompletionListener {
                    // Restarting on completion loops playback, and the seek bar returns to 0.
                    if (parent.isAlive()) {
                        binding.seekbar.progress = 0
                        binding.video.start()
                    }
                }

                binding.video.setOnPreparedListener {
                    // Preparing can finish after playback was stopped or moved to another video,
                    // so start only if this video is still marked playing.
                    if (parent.isAlive() && isPlaying(node.id)) {
                        binding.video.start()
                        if (videoControllerEnabled) {
                            startTimer()
                        }
                    }
                }

                updateVideoState(node, video != null)

                // Plain copy of the final width for capture by the URL lambda.
                val _width = width

                binder.view.set(model.image, width, this@S3ImageHolder) {
                    it.get_w_Url(width = _width)
                }

                expandedImageView(model)
            }
        }

        register(binding.video) { _, _ ->

        }.initializer {
            gone(it.view)

        }.destroy {
            // Destroying the video view hands it back to the manager.
            videoManager.release(it.view)
        }
    }

    private fun updateVolume() {
        binding.btnVolume.setImageDrawable(if (binding.video.isMute) {
            getDrawable(R.drawable.ic_volume_off)
        }
        else {
            getDrawable(R.drawable.ic_volume_up)
        })
    }

    // Unique per holder so the same node in several holders is tracked separately
    private fun videoId(nodeId: String): String {
        // Combines the node id with this holder's hash, e.g. "abc_12345", so the same node in two
        // holders is tracked as two videos.
        return String.format("%s_%d", nodeId, hashCode())
    }

    private fun isPlaying(nodeId: String): Boolean {
        return videoManager.isPlaying(parent.fragmentName, videoId(nodeId))
    }

    private fun updateVideoState(node: S3ImageNode, hasVideo: Boolean) {
        // Without video, only the still image is shown and every video control is hidden.
        if (!hasVideo) {
            gone(binding.video)
            gone(binding.btnPlayVideo)
            gone(binding.btnVolume)
            visible(binding.imgS3)
            gone(binding.seekbar)
            return
        }

        val playing = isPlaying(node.id)

        visible(binding.btnPlayVideo)
        visible(binding.btnVolume)

        if (playing) {
            visible(binding.video)
            binding.seekbar.visibility = getVisible(videoControllerEnabled)
            // Invisible rather than gone, so the image keeps its layout space under the video.
            invisible(binding.imgS3)
        }
        else {
            gone(binding.video)
            gone(binding.seekbar)
            visible(binding.imgS3)
        }

        binding.btnPlayVideo.setImageDrawable(if (playing) {
            getDrawable(R.drawable.ic_pause)
        }
        else {
            getDrawable(R.drawable.ic_play_arrow)
        })
    }

    internal fun setTimer(value: Timer?) {
        // Cancels whatever timer is current before storing the new value; null just stops updates.
        timer?.cancel()
        timer = value
    }

    // Keeps the seek bar in sync with the playback position
    internal fun startTimer() {
        setTimer(null)

        // Progress is in the same units as the video's duration and position, so seek values map
        // directly.
        binding.seekbar.max = binding.video.duration

        val newTimer = Timer()

        newTimer.schedule(object : TimerTask() {
            override fun run() {
                // The timer fires every 10 ms on a background thread, so the UI update is posted
                // to the parent.
                parent.post {
                    if (isAlive()) {
                        binding.seekbar.progress = binding.video.currentPosition
                    }
                }
            }
        }, 0, 10)

        setTimer(newTimer)
    }

    override fun notifyItemChanged(model: S3ImageNode) {
        super.notifyItemChanged(model)
        // Ripple foreground only when the node links somewhere, matching onHolderClick.
        itemView.setSafeForeground(if (model.linkEnabled) getDrawable(R.drawable.ripple) else null)
    }

    override fun onHolderClick(model: S3ImageNode) {
        if (model.linkEnabled) {
            model.href(parent)
        }
        else {
            // Unlinked video nodes do nothing on click; plain images open a zoom dialog at the
            // 1280 size.
            if (model.image.video == null) {
                ZoomImageDialog.show(model.image.get_w_Url(NBImage.Size._1280), parent)
            }
        }
    }

    override fun onDetached() {
        // Leaving the screen stops both the position timer and playback.
        setTimer(null)
        videoManager.stop(binding.video)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Local copy lets the null check smart-cast.
        val videoPlayerObserver = videoPlayerObserver

        if (videoPlayerObserver != null) {
            videoManager.unregisterObserver(videoPlayerObserver)
        }

        setTimer(null)
        this.videoPlayerObserver = null
    }

    companion object : HolderFactory<S3ImageHolder> {
        /**
         * Computed once on first use as a quarter-and-a-bit of the window width, e.g. 1080 / 4.5 =
         * 240.
         */
        private val boxImageSizeLazy = lazy {
            (AppUtils.windowWidth / 4.5F).toInt()
        }

        val boxImageSize: Int
            get() = boxImageSizeLazy.value

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): S3ImageHolder = S3ImageHolder(viewGroup, inflater)
    }
}
