/*
 * Shows a video cropped to fill a square cell. update sets the square size and installs listeners.
 * When the video is prepared, the prepared listener shifts the video so it stays centred and
 * starts it, and the completion listener starts it again, so it loops. Both listeners check that
 * the parent is alive and that autoplay is enabled each time they fire. onMeasure enlarges the
 * longer side so the video overflows the square. destroy removes the listeners and stops the video
 * through VideoPlayerManager.
 */
package jp.pelvofen.app.view.photo

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.NBPrefs
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.visible

class SquareVideoView : NBVideoView {

    var onPreparedCallback: () -> Unit = {}

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }

    private val prefs: NBPrefs
        get() {
            return NBPrefs.instance()
        }

    fun update(size: Int, url: String, parent: HeartbeatSensible) {
        // This drops the listeners from any earlier update, so they can't fire with an old size or
        // parent.
        setOnCompletionListener(null)
        setOnPreparedListener(null)

        val lp = layoutParams
        val relative: RelativeLayout.LayoutParams?
        if (lp is RelativeLayout.LayoutParams) {
            relative = lp
        } else {
            relative = null
        }
        // Only RelativeLayout params are resized. With any other layout params the size stays as
        // it was.
        relative?.width = size
        relative?.height = size

        setOnCompletionListener {
            if (parent.isAlive && prefs.designVideoAutoPlayEnabled) {
                start()
            }
        }

        setOnPreparedListener {
            if (parent.isAlive && prefs.designVideoAutoPlayEnabled) {
                visible()
                onPreparedCallback()

                if (it.videoWidth > it.videoHeight) {
                    // For example, with size 300 and a 1920x1080 video, the scaled width is about
                    // 533. Half of that is about 267, minus 150 leaves about 117, so translationX
                    // is about -117, which centres the overflow.
                    translationX = -((it.videoWidth.toFloat() * size / it.videoHeight / 2f) - (size / 2f))
                } else if (it.videoHeight > it.videoWidth) {
                    translationY = -((it.videoHeight.toFloat() * size / it.videoWidth / 2f) - (size / 2f))
                }
                start()
            }
        }
    }

    fun destroy() {
        setOnCompletionListener(null)
        setOnPreparedListener(null)
        VideoPlayerManager.instance().stop(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Stretch the longer side so the video keeps its aspect ratio and covers the square
        var width = getDefaultSize(mVideoWidth, widthMeasureSpec)
        var height = getDefaultSize(mVideoHeight, heightMeasureSpec)
        // Until the video reports its dimensions, the default measured sizes are kept.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (mVideoWidth > mVideoHeight) {
                // For example, a 1920x1080 video at height 300 measures 533 wide.
                width = (mVideoWidth.toFloat() * height / mVideoHeight).toInt()
            } else if (mVideoHeight > mVideoWidth) {
                height = (mVideoHeight.toFloat() * width / mVideoWidth).toInt()
            }
        }
        setMeasuredDimension(width, height)
    }
}
