/*
 * Plays a muted video in a square of a given side, looping it while the parent is alive and
 * design-video autoplay is enabled. update must run before the video prepares: it clears earlier
 * listeners, sizes the layout, and installs the prepare and completion handlers. destroy removes
 * both handlers and stops playback through the shared player manager.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import jp.pelvofen.kotlin.util.NBPrefs
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.util.HeartbeatSensible

class SquareVideoView : MutedVideoView {
    /**
     * Fetched through NBPrefs.instance() on each access, so the autoplay flag is read afresh every
     * time a listener fires.
     */
    private val prefs: NBPrefs
        get() = NBPrefs.instance()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    var onPreparedCallback: () -> Unit = {}

    fun update(size: Int, url: String, parent: HeartbeatSensible) {
        val originalParams = layoutParams as? RelativeLayout.LayoutParams

        setOnCompletionListener(null)
        setOnPreparedListener(null)

        // The size is applied only when the view sits in a RelativeLayout; other params are left
        // untouched.
        originalParams?.let {
            it.width = size
            it.height = size
        }

        setOnCompletionListener {
            // Restarting on completion makes the video loop.
            if (parent.isAlive && prefs.designVideoAutoPlayEnabled) {
                start()
            }
        }

        setOnPreparedListener {
            if (parent.isAlive && prefs.designVideoAutoPlayEnabled) {
                // The view becomes visible and onPreparedCallback runs only when the same checks
                // pass.
                visibility = View.VISIBLE
                onPreparedCallback()
                // Stretch along the longer side so the video fills the square
                val videoProportion = (it.videoWidth.toFloat() / it.videoHeight.toFloat()) / 1f
                // For a 1920x1080 video the ratio is about 1.78, so scaleX becomes 1.78; for
                // 720x1280 it is 0.5625, so scaleY becomes about 1.78.
                if (videoProportion >= 1) {
                    scaleX = videoProportion
                } else {
                    val invertedProportion = 1 / videoProportion
                    scaleY = invertedProportion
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
}
