/*
 * Keeps a per-screen list of video entries, keyed by a "screen_item" id and a list position, and
 * decides which of them may play. set registers a position only if the nearest lower registered
 * position on that screen is more than MINIMUM_INTERVAL away. start then attaches a view,
 * requiring that registration when restriction is true, and stops other attached views first. stop
 * detaches a view, and release removes entries. Every change to the shared list happens under
 * synchronized(this), and observers are notified by start, stop and release(video).
 */
package jp.pelvofen.app.util

import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.view.photo.NBVideoView
import kotlin.math.absoluteValue

class VideoPlayerManager private constructor(): Observable() {

    private val videos = mutableListOf<VideoItem>()

    /**
     * Sorting by position lets isPlayable's findLast return the closest registered position below
     * the requested one.
     */
    private fun add(screen: String, id: String, position: Int, video: NBVideoView? = null) {
        videos.add(VideoItem(screen, id, position, video))
        if (videos.size > 1) {
            videos.sortBy { it.position }
        }
    }

    private fun filter(screen: String): List<VideoItem> {
        return videos.filter { it.screenName == screen }
    }

    private fun isPlayable(screen: String, position: Int) : Boolean {
        synchronized(this) {
            // If 10 is registered, position 50 gives |10-50| = 40, which is not above 60, so it is
            // refused. Position 80 gives 70, so it is allowed. With no lower entry, Int.MAX_VALUE
            // is used.
            val play = filter(screen).findLast { it.position < position }?.position ?: Int.MAX_VALUE
            return ((play - position).absoluteValue > MINIMUM_INTERVAL)
        }
    }

    fun set(screenName: String, itemId: Number, position: Int) : Boolean {
        val id = String.format("%s_%d", screenName, itemId)
        synchronized(this) {
            // An entry that already has the same id and position returns true without the interval
            // check.
            filter(screenName).find { it.id == id && it.position == position } ?: run {
                if (!isPlayable(screenName, position)) {
                    return false
                }

                add(screenName, id, position)
            }
            return true
        }
    }

    fun start(video: NBVideoView, screenName: String, itemId: String, position: Int = 0, restriction: Boolean = true) : Boolean {
        val id = String.format("%s_%s", screenName, itemId)
        synchronized(this) {
            // With restriction, start succeeds only for an id and position that set has already
            // registered.
            filter(screenName).find { it.id == id && it.position == position } ?: run {
                if (restriction) {
                    return false
                }
            }

            // Each attached view goes through stop. Views that are not playing keep their
            // attachment.
            if (SIMULTANEOUS_PLAYBACK > 0) {
                videos.forEach {
                    it.view?.let { v -> stop(v) }
                }
            }
            // The lookup matches the id only, so an entry at another position gets the new view.
            videos.find { it.id == id }?.let { item ->
                item.view = video
            } ?: add(screenName, id, position, video)

            notifyUpdate()
            return true
        }
    }

    fun start(video: NBVideoView, screenName: String, itemId: Number, position: Int = 0, restriction: Boolean = true) : Boolean {
        return start(video, screenName, itemId.toString(), position, restriction)
    }

    fun stop(video: NBVideoView) {
        if (!video.isPlaying()) {
            return
        }

        synchronized(this) {
            video.pause()
            videos.find { it.view == video }?.view = null
            notifyUpdate()
        }
    }

    fun release(video: NBVideoView) {
        synchronized(this) {
            video.stopPlayback()
            videos.find { it.view == video }?.let { videos.remove(it) }
            notifyUpdate()
        }
    }

    fun isPlaying(screenName: String, itemId: String): Boolean {
        val id = String.format("%s_%s", screenName, itemId)
        synchronized(this) {
            // An item counts as playing while its entry holds a view.
            return videos.find { it.id == id }?.view != null
        }
    }

    fun isPlaying(screenName: String, itemId: Number): Boolean {
        return isPlaying(screenName, itemId.toString())
    }

    fun release(screenName: String) {
        synchronized(this) {
            // Unlike release(video), this does not call notifyUpdate.
            filter(screenName).forEach { it.view?.stopPlayback() }
            videos.removeAll { it.screenName == screenName }
        }
    }

    private class VideoItem(val screenName: String, val id: String, val position: Int, var view: NBVideoView? = null) {
    }

    companion object {

        private var instance: VideoPlayerManager? = null

        @JvmStatic
        fun instance(): VideoPlayerManager {
            // The instance is created on the first call and reused after that.
            return this.instance ?: VideoPlayerManager().apply { instance = this }
        }

        // 同時再生数 0: 無制限 1: 1つのみ
        private const val SIMULTANEOUS_PLAYBACK = 1

        // 最小再生間隔
        private const val MINIMUM_INTERVAL = 60
    }
}
