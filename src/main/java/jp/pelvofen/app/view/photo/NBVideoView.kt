/*
 * A SurfaceView that owns one MediaPlayer and plays the video at a given URI onto its own surface.
 * Playback needs both a URI from setVideoURI and a created surface, and openVideo runs on each of
 * those events, building a player only once both exist. The surface callbacks store or clear the
 * holder under a lock on the view, and destroying the surface releases the player. The video size
 * reported by the player is fed into setFixedSize and onMeasure so the view keeps the video's
 * aspect ratio. Volume is either zero or derived from the system music volume, and the view starts
 * muted.
 */
package jp.pelvofen.app.view.photo

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import jp.pelvofen.app.Pelvofen
import kotlin.math.ln

/**
 * Displays a video file.  This view both plays the video and draws it.
 */
open class NBVideoView : SurfaceView {
    /// The URI of the video
    private var uri: Uri? = null
    /// The media player itself, handling the heavy lifting of video playback and decoding.
    private var mediaPlayer: MediaPlayer? = null
    /// The current video width.  This is set by the MediaPlayer when prepared.
    protected var mVideoWidth = 0
    /**
     * Zero until the player reports a size; onMeasure only corrects the aspect ratio once both
     * dimensions are positive.
     */
    protected var mVideoHeight = 0
    /// Handle on the identified surface, after the host surface is created.
    private var surfaceHolder: SurfaceHolder? = null

    /// The width of the currently created surface host.
    private var mSurfaceWidth = 0
    /// The height of the currently created surface host.
    private var mSurfaceHeight = 0

    /// Listeners notified of player events.
    private var mOnPreparedListener: MediaPlayer.OnPreparedListener? = null
    /**
     * Passed to the player when openVideo builds it, so it must be set before setVideoURI or
     * before the surface is created to take effect.
     */
    private var mOnCompletionListener: MediaPlayer.OnCompletionListener? = null
    /**
     * Same timing as the completion listener: it is read only when a player is built.
     */
    private var mOnErrorListener: MediaPlayer.OnErrorListener? = null

    /**
     * Starts true, so every video opens silent until undo or toggleVolume is called.
     */
    var isMute = true
        private set

    /**
     * Each constructor path registers exactly one surface callback; the two-argument constructor
     * chains to the three-argument one.
     */
    constructor(context: Context) : super(context) {

        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                synchronized(this@NBVideoView) {
                    this@NBVideoView.surfaceHolder = holder
                }
                // Retries playback now that a surface exists, in case setVideoURI ran before the
                // surface was ready.
                openVideo()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                mSurfaceWidth = width
                mSurfaceHeight = height
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                synchronized(this@NBVideoView) {
                    this@NBVideoView.surfaceHolder = null
                }
                // The player cannot outlive its display surface. Because release also clears the
                // URI, a later surfaceCreated does nothing until setVideoURI is called again.
                release()
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                synchronized(this@NBVideoView) {
                    this@NBVideoView.surfaceHolder = holder
                }
                openVideo()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                mSurfaceWidth = width
                mSurfaceHeight = height
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                synchronized(this@NBVideoView) {
                    this@NBVideoView.surfaceHolder = null
                }
                release()
            }
        })
    }

    /**
     * These getters return false or 0 when no player exists, so callers need no null check.
     */
    fun isPlaying(): Boolean = mediaPlayer?.isPlaying ?: false

    val currentPosition: Int get() = mediaPlayer?.currentPosition ?: 0

    val duration: Int get() = mediaPlayer?.duration ?: 0

    private fun setVolume(mp: MediaPlayer) {
        val am = Pelvofen.context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        // get the max volume
        val max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // get the current volume
        val cur = am.getStreamVolume(AudioManager.STREAM_MUSIC)
        // Maps the system music volume onto the 0..1 player volume on a log curve. With max 15 and
        // current 10: 1 - ln(5)/ln(15) ≈ 0.41. At current 0 it is 0. At current 14 or 15 the ln
        // term is 0 or negative infinity, so the value is 1 or is clamped to 1.
        val volume: Float = if (isMute) 0.0f else (1 - ln(max - cur.toDouble()) / ln(max.toDouble())).toFloat().coerceIn(0.0f, 1.0f)
        mp.setVolume(volume, volume)
    }

    /**
     * Creates a new player for the current URI once the surface is available.
     */
    private fun openVideo() {
        // not ready for playback just yet, will try again later
        val uri = this.uri ?: return
        // The URI is captured before release, because release sets this.uri to null.
        val holder = synchronized(this) { surfaceHolder } ?: return

        // Drops any previous player so only one instance is alive per view.
        release()
        val mp = MediaPlayer()
        mp.setOnVideoSizeChangedListener { mp, width, height ->
            mVideoWidth = width
            mVideoHeight = height
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                // Sizes the surface buffer to the video, and the layout request lets onMeasure
                // apply the new aspect ratio.
                this@NBVideoView.holder.setFixedSize(mVideoWidth, mVideoHeight)
                requestLayout()
            }
        }
        // setVolume runs before the caller's listener, so a caller that starts playback there
        // begins at the right volume.
        mp.setOnPreparedListener { mp1 ->
            setVolume(mp1)
            mOnPreparedListener?.onPrepared(mp1)

            mVideoWidth = mp1.videoWidth
            mVideoHeight = mp1.videoHeight
            if (mVideoWidth != 0 && mVideoHeight != 0) {
                this@NBVideoView.holder.setFixedSize(mVideoWidth, mVideoHeight)
            }
        }
        mp.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
        mp.setOnCompletionListener(mOnCompletionListener)
        mp.setOnErrorListener(mOnErrorListener)
        mp.setDataSource(context, uri)
        mp.setDisplay(holder)
        // Preparation is asynchronous; start has effect only after the prepared callback has
        // fired.
        mp.prepareAsync()
        this.mediaPlayer = mp
    }

    fun mute() {
        isMute = true
        mediaPlayer?.let { setVolume(it) }
    }

    fun undo() {
        isMute = false
        mediaPlayer?.let { setVolume(it) }
    }

    fun toggleVolume() {
        if (isMute) undo() else mute()
    }

    fun seekTo(msec: Long) {
        mediaPlayer?.run {
            // The SEEK_CLOSEST overload is used only when the SDK is above O; otherwise the
            // position is cut down to Int milliseconds.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) seekTo(msec, MediaPlayer.SEEK_CLOSEST)
            else seekTo(msec.toInt())
        }
    }

    /**
     * Replaces any current player right away if a surface already exists.
     */
    fun setVideoURI(uri: Uri) {
        this.uri = uri
        openVideo()
    }


    fun setOnCompletionListener(callback: MediaPlayer.OnCompletionListener?) {
        mOnCompletionListener = callback
    }

    fun setOnPreparedListener(callback: MediaPlayer.OnPreparedListener?) {
        mOnPreparedListener = callback
    }

    fun setOnErrorListener(callback: MediaPlayer.OnErrorListener?) {
        mOnErrorListener = callback
    }

    fun pause() {
        mediaPlayer?.pause()
    }


    fun start() {
        mediaPlayer?.start()
    }


    fun stopPlayback() {
        mediaPlayer?.stop()
    }

    /**
     * Safe to call repeatedly; a null player is skipped.
     */
    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        uri = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // getDefaultSize takes the spec size for EXACTLY and AT_MOST specs and the video size when
        // the spec is UNSPECIFIED.
        var width = getDefaultSize(mVideoWidth, widthMeasureSpec)
        var height = getDefaultSize(mVideoHeight, heightMeasureSpec)
        // Keeps the longer video side at its measured length and scales the other. For a 1920x1080
        // video measured 1080 wide, the height becomes 1080*1080/1920 = 607. Square videos keep
        // both default sizes.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (mVideoWidth != mVideoHeight) {
                if (mVideoWidth > mVideoHeight) {
                    height = (mVideoHeight.toFloat() * width / mVideoWidth).toInt()
                } else {
                    width = (mVideoWidth.toFloat() * height / mVideoHeight).toInt()
                }
            }
        }
        setMeasuredDimension(width, height)
    }
}
