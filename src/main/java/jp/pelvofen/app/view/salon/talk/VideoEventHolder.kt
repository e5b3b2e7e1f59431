/*
 * A chat row that shows a video message as a still image, which swaps to an inline player with
 * play/pause, volume and a seek bar. Each registered view has a bind block that runs per item. The
 * image block sizes the row to half the window width at the video's aspect ratio, and the other
 * views copy that size and the isMe alignment. Play state lives in the shared VideoPlayerManager,
 * keyed by fragment name and a per-holder id, and an observer re-reads it to toggle image and
 * video visibility. A Timer polls the playback position into the seek bar, while onDetached and
 * onDestroy stop that polling and the manager link.
 */
package jp.pelvofen.app.view.salon.talk

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.SeekBar

import java.util.Timer
import java.util.TimerTask

import jp.pelvofen.R
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.salon.talk.VideoMessage
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.databinding.RowMessageVideoBinding

class VideoEventHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractEventHolder<VideoMessage, RowMessageVideoBinding>(RowMessageVideoBinding.inflate(inflater, viewGroup, false))
    , ListItemHolderDelegate {

    companion object : HolderFactory<VideoEventHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): VideoEventHolder {
            return VideoEventHolder(viewGroup, inflater)
        }
    }

    override val mainContentId: Int
        get() = R.id.image
    private val videoManager: VideoPlayerManager
        get() = VideoPlayerManager.instance()
    /**
     * Created once per holder and reused on later binds; it reads videoItem instead of a captured
     * item, so it always acts on the latest bind.
     */
    private var videoPlayerObserver: AbstractObserver? = null
    // Item of the current bind, read by the shared observer.
    private var videoItem: VideoMessage? = null
    // Assigning a new timer cancels the previous one
    private var timer: Timer? = null
        set(value) {
            // Cancelling stops the old timer's future runs, so at most one polling task from this
            // holder writes the seek bar.
            field?.cancel()
            field = value
        }

    init {

        //region Image
        register(binding.image) { item ->
            val contentLayoutParams = view.layoutParams
            // Example: window width 1080 gives 540; a 1920x1080 video then gives height
            // 540*1080/1920 = 303.75, truncated to 303.
            contentLayoutParams.width = (windowWidth * 0.5f).toInt()
            val videoView = item.video
            contentLayoutParams.height = ((contentLayoutParams.width * videoView.height.toDouble()) / videoView.width).toInt()


            val imageLP = view.layoutParams as RelativeLayout.LayoutParams
            // Layout params survive recycling, so the rule is cleared first; otherwise a row once
            // bound as isMe would stay right-aligned.
            imageLP.removeRule(RelativeLayout.ALIGN_PARENT_END)
            if (isMe) {
                imageLP.addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            binding.video.setOnCompletionListener(null)
            binding.video.setOnPreparedListener(null)

            videoItem = item
            val observer = videoPlayerObserver ?: AbstractObserver(this@VideoEventHolder) {
                val current = videoItem
                // Skips updates once the parent is no longer alive, since the manager can notify
                // after the screen is gone.
                if (parent.isAlive() && current != null) {
                    val playing = isPlaying(current)

                    updateVideoState(current )
                    if (playing) {
                        binding.seekbar.visible()
                    } else {
                        // Not playing: setting null cancels polling, and the bar is reset to the
                        // start.
                        timer = null
                        binding.seekbar.progress = 0
                    }
                }
            }.also {
                videoPlayerObserver = it
            }
            videoManager.registerObserver(observer)

            // On completion the video restarts from zero, so it loops for as long as the manager
            // reports it as playing.
            binding.video.setOnCompletionListener {
                if(isAlive()) {
                    binding.seekbar.progress = 0
                    binding.video.start()
                }
            }

            // Preparation follows setVideoURI in the play button. The state is checked again
            // because the user may have stopped playback before the player was ready.
            binding.video.setOnPreparedListener {
                if(isAlive()) {
                    if (isPlaying(item)) {
                        binding.video.start()
                        startTimer()
                    }
                }
            }

            updateVideoState(item )
            // Loads a thumbnail URL sized to the width just computed.
            view.set(item.image, view.layoutParams.width, this@VideoEventHolder) {
                it.get_w_Url(width = view.layoutParams.width)
            }
        }
        //endregion

        //region Video
        register(binding.video) { item ->
            binding.video.layoutParams.width = binding.image.layoutParams.width
            binding.video.layoutParams.height = binding.image.layoutParams.height

            val videoLP = binding.video.layoutParams as RelativeLayout.LayoutParams
            videoLP.removeRule(RelativeLayout.ALIGN_PARENT_END)
            if (isMe) {
                videoLP.addRule(RelativeLayout.ALIGN_PARENT_END)
            }

            // Tapping the video hands its URL to an external viewer as video/mp4.
            view.setOnClickListener {

                val intent = Intent(Intent.ACTION_VIEW)
                intent.setDataAndType(Uri.parse(item.video.url), "video/mp4")
                parent.startActivity(intent)

            }
        }.apply {
            // Starts hidden; updateVideoState shows it only while playing.
            initializer { setState(BinderState.Gone) }
            destroy {
                videoManager.release(view)
            }
        }
        //endregion

        register(binding.viewVideoController) {
            view.layoutParams.width = binding.image.layoutParams.width
            val controllerLP = view.layoutParams as RelativeLayout.LayoutParams
            controllerLP.removeRule(RelativeLayout.ALIGN_PARENT_END)
            if (isMe) {
                controllerLP.addRule(RelativeLayout.ALIGN_PARENT_END)
            }
        }

        //region btnPlayVideo
        register(binding.btnPlayVideo) { item ->
            view.setOnClickListener {
                if (isPlaying(item)) {
                    timer = null
                    videoManager.stop(binding.video)
                    binding.seekbar.progress = 0
                } else {
                    // Marks the item as playing in the manager first, then sets the URI.
                    // Preparation then fires the prepared listener, which starts playback and the
                    // timer.
                    videoManager.start(binding.video,parent.fragmentName,videoId(item),parent.eventModel.indexOf(item),false)
                    binding.video.setVideoURI(Uri.parse(item.video.url))
                }
            }
        }.initializer {
            setState(BinderState.Gone)
        }
        //endregion

        //region btnVolume
        register(binding.btnVolume) {
            updateVolume()
            view.setOnClickListener {
                // Toggles mute, then refreshes the icon to match the new isMute value.
                binding.video.toggleVolume()
                updateVolume()
            }
        }.initializer {
            setState(BinderState.Gone)
        }
        //endregion

        //region seekbar
        register(binding.seekbar) {
        }.initializer {
            setState(BinderState.Gone)

            view.progress = 0
            view.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // The timer's own progress writes arrive with fromUser false, so only drags
                    // seek and polling never feeds back into seekTo.
                    if (fromUser) {
                        binding.video.seekTo(progress.toLong())
                    }
                }

                // Pausing and cancelling polling during a drag keeps the timer from moving the
                // thumb under the user's finger.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    binding.video.pause()
                    timer = null
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    binding.video.start()
                    startTimer()
                }
            })
        }
        //endregion

        //region Time and Read

        initTimeAndReadView(binding.includeRowTimeAndRead)

        //endregion
    }

    /**
     * Example: message id 42 and hash 12345 give "42_12345". The hash ties play state to this
     * holder instance, so another holder showing the same message is not seen as playing.
     */
    private fun videoId(item: VideoMessage)= "%d_%d".format(item.id, hashCode())

    private fun isPlaying(item: VideoMessage ) = videoManager.isPlaying(parent.fragmentName, videoId(item))

    private fun updateVideoState(item: VideoMessage) {
        val isPlaying = isPlaying(item)


        binding.btnPlayVideo.visible()
        binding.btnVolume.visible()

        if (isPlaying) {
            binding.video.visible()
            binding.seekbar.visible()
            // Invisible rather than gone keeps the image's space, so the row keeps its height
            // while the video shows.
            binding.image.invisible()
        } else {
            binding.video.gone()
            binding.seekbar.gone()
            binding.image.visible()
        }

        // The icon shows pause while playing and play otherwise, matching what the button's click
        // will do.
        binding.btnPlayVideo.setImageDrawable(ViewUtil.getDrawable(if (isPlaying) R.drawable.ic_pause else R.drawable.ic_play_arrow))
    }

    private fun updateVolume() {
        binding.btnVolume.setImageDrawable(ViewUtil.getDrawable(if (binding.video.isMute) R.drawable.ic_volume_off else R.drawable.ic_volume_up))
    }

    internal fun startTimer() {
        // Duration becomes the seek bar maximum, so progress values map directly to playback
        // positions for seekTo.
        val duration = binding.video.duration
        timer = null

        binding.seekbar.max = duration
        // Runs immediately, then every 10 ms until it is cancelled by the next assignment to
        // timer.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // The timer task runs on its own thread, so the view update is posted through
                    // parent and dropped if the holder is no longer alive.
                    parent.post {
                        if (!isAlive()) {
                            return@post
                        }
                        binding.seekbar.progress = binding.video.currentPosition
                    }
                }
            }, 0L, 10L
            )
        }

    }

    /**
     * When the row leaves the list, polling stops and playback is stopped through the manager.
     */
    override fun onDetached() {
        timer = null
        videoManager.stop(binding.video)
    }

    /**
     * Unregisters the observer so the manager stops calling into this holder, then clears the
     * field so any later bind builds a fresh one.
     */
    override fun onDestroy() {
        videoPlayerObserver?.let {
            videoManager.unregisterObserver(it)
        }
        timer = null
        videoPlayerObserver = null

    }
}
