/*
 * Plays a video from a URI onto this SurfaceView with the volume forced to zero, and sizes the
 * view to keep the video's aspect ratio. A MediaPlayer exists only while both a URI and a live
 * surface are present. setVideoURI and surfaceCreated both call openVideo, which quits unless both
 * are set, and surfaceDestroyed releases the player and forgets the URI. The listener setters only
 * store callbacks that openVideo or the prepared handler read later. Size reports from the player
 * reach onMeasure through mVideoWidth and mVideoHeight, and pause, start and stopPlayback do
 * nothing while no player exists.
 */
package jp.pelvofen.kotlin.view

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnPreparedListener
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

open class MutedVideoView : SurfaceView {
    constructor(context: Context) : super(context) {
        // The holder is written under the view's monitor because openVideo reads it under the same
        // lock.
        this.holder.addCallback(object: SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                synchronized(this@MutedVideoView) {
                    surfaceHolder = holder
                }
                this@MutedVideoView.openVideo()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                mSurfaceWidth = width
                mSurfaceHeight = height
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                synchronized(this@MutedVideoView) {
                    surfaceHolder = null
                }
                // release also clears uri, so once the surface is gone the caller must call
                // setVideoURI again for anything to play.
                this@MutedVideoView.release()
            }
        })
    }

    /**
     * Delegates to the three-argument constructor, which registers the same surface callback as
     * the one-argument form.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.holder.addCallback(object: SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                synchronized(this@MutedVideoView) {
                    surfaceHolder = holder
                }
                this@MutedVideoView.openVideo()
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                mSurfaceWidth = width
                mSurfaceHeight = height
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                synchronized(this@MutedVideoView) {
                    surfaceHolder = null
                }
                this@MutedVideoView.release()
            }
        })
    }

    /**
     * Video dimensions in pixels, 0 until the player reports a size; onMeasure keeps the aspect
     * ratio only when both are positive.
     */
    private var mVideoWidth: Int = 0

    private var mVideoHeight: Int = 0

    private var mediaPlayer: MediaPlayer? = null

    private var mOnCompletionListener: OnCompletionListener? = null

    private var mOnPreparedListener: OnPreparedListener? = null

    private var mOnErrorListener: OnErrorListener? = null

    private var mSurfaceWidth: Int = 0

    private var mSurfaceHeight: Int = 0

    private var surfaceHolder: SurfaceHolder? = null

    private var uri: Uri? = null

    @SuppressLint("NewApi")
    private fun openVideo() {
        // The URI is copied into a local before release(), because release clears the field.
        val uri = uri ?: return
        val surfaceHolder = synchronized(this) { surfaceHolder } ?: return
        release()

        mediaPlayer = MediaPlayer().also {
            it.setOnVideoSizeChangedListener { _, width, height ->
                mVideoWidth = width
                mVideoHeight = height
                if (mVideoWidth != 0 && mVideoHeight != 0) {
                    // Fixing the buffer to the video size and requesting layout makes onMeasure
                    // run again with the new dimensions; a zero size is skipped.
                    holder.setFixedSize(mVideoWidth, mVideoHeight)
                    requestLayout()
                }
            }
            it.setOnPreparedListener { mp ->
                mp.setVolume(0f, 0f)
                mOnPreparedListener?.onPrepared(mp)
                mVideoWidth = mp.videoWidth
                mVideoHeight = mp.videoHeight
                if (mVideoWidth != 0 && mVideoHeight != 0) {
                    holder.setFixedSize(mVideoWidth, mVideoHeight)
                }
            }
            // The completion and error listeners are copied from the fields here, so setting them
            // after setVideoURI does not reach the current player. The prepared listener, by
            // contrast, is read when preparation finishes.
            it.setOnCompletionListener(mOnCompletionListener)
            it.setOnErrorListener(mOnErrorListener)
            it.setDataSource(context, uri)
            it.setDisplay(surfaceHolder)
            // Preparation runs asynchronously, so the player is ready only once the prepared
            // listener fires.
            it.prepareAsync()
        }
    }

    fun setVideoURI(uri: Uri) {
        this.uri = uri
        openVideo()
    }

    fun setOnCompletionListener(callback: OnCompletionListener?) {
        mOnCompletionListener = callback
    }

    fun setOnPreparedListener(callback: OnPreparedListener?) {
        mOnPreparedListener = callback
    }

    fun setOnErrorListener(callback: OnErrorListener?) {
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

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
        uri = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = View.getDefaultSize(mVideoWidth, widthMeasureSpec)
        var height = View.getDefaultSize(mVideoHeight, heightMeasureSpec)
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
            val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
            width = widthSpecSize
            val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
            val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
            height = heightSpecSize

            // With both sides fixed, the side that would break the ratio shrinks. For example, a
            // 1920x1080 video in 1000x1000 gives 1920*1000 > 1000*1080, so height becomes
            // 1000*1080/1920 = 562.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                if (mVideoWidth * height < width * mVideoHeight) {
                    width = height * mVideoWidth / mVideoHeight
                } else if (mVideoWidth * height > width * mVideoHeight) {
                    height = width * mVideoHeight / mVideoWidth
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // Width is fixed, so height follows the ratio and is capped by any AT_MOST bound.
                height = width * mVideoHeight / mVideoWidth
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    height = heightSpecSize
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                width = height * mVideoWidth / mVideoHeight
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize
                }
            } else {
                // With neither side fixed, this starts from the video's own size and scales down
                // to each AT_MOST bound in turn. For example, 1920x1080 under 800x600 first
                // becomes 1066x600, then 800x450.
                var w = mVideoWidth
                var h = mVideoHeight
                if (heightSpecMode == MeasureSpec.AT_MOST && h > height) {
                    w = height * mVideoWidth / mVideoHeight
                    h = height
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && w > width) {
                    h = width * mVideoHeight / mVideoWidth
                    w = width
                }
                width = w
                height = h
            }
        }
        setMeasuredDimension(width, height)
    }
}
