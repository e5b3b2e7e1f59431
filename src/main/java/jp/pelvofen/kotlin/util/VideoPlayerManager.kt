/*
 * Tracks video slots by screen name and list position, and keeps at most one muted view attached
 * at a time. set registers a slot only if the nearest slot above it on the same screen is far
 * enough away. start then attaches a view, after first stopping every view attached on any screen.
 * stop detaches a view, and each release drops entries. stop, start and release(view) call
 * notifyUpdate so observers can react. One shared instance is reached through instance().
 */
package jp.pelvofen.kotlin.util

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.view.MutedVideoView

class VideoPlayerManager private constructor() : Observable() {
    private val videos = mutableListOf<VideoItem>()

    private fun filter(screenName: String): List<VideoItem> {
        return videos.filter {
            it.screenName == screenName
        }
    }

    // Playable only when the nearest preceding video on the screen is more than MINIMUM_INTERVAL away
    @Synchronized
    private fun isPlayable(screenName: String, position: Int): Boolean {
        val items = filter(screenName)
        // Example: slots at 0 and 100, and a request at 150. top is 100, and |100 - 150| = 50 is
        // not above 60, so the request is refused. A request at 170 gives 70 and is accepted. With
        // no slot above, top is Int.MAX_VALUE and the gap passes.
        val top = items.lastOrNull { it.position < position }?.position ?: Int.MAX_VALUE

        return Math.abs(top - position) > MINIMUM_INTERVAL
    }

    private fun add(screenName: String, id: Number, position: Int, video: MutedVideoView? = null) {
        videos.add(VideoItem(screenName, id, position, video))

        // Since SIMULTANEOUS_PLAYBACK is 1, the list is re-sorted by position once it holds two or
        // more entries. lastOrNull in isPlayable depends on this ascending order to find the
        // nearest slot above.
        if (videos.size > SIMULTANEOUS_PLAYBACK) {
            videos.sortBy { it.position }
        }
    }

    @Synchronized
    fun set(screenName: String, id: Number, position: Int): Boolean {
        val video = filter(screenName).find { it.id == id && it.position == position }
        if (video != null) {
            return true
        }

        if (!isPlayable(screenName, position)) {
            return false
        }

        add(screenName, id, position)
        return true
    }

    @Synchronized
    fun start(video: MutedVideoView, screenName: String, id: Number, position: Int = 0, restriction: Boolean = true): Boolean {
        val videoItem = filter(screenName).find { it.id == id && it.position == position }
        // With restriction off, a slot that set never registered can still start, and it is added
        // below.
        if (videoItem == null && restriction) {
            return false
        }

        videos.forEach {
            val view = it.view ?: return@forEach
            // stop takes the same monitor again, which JVM locks allow. It only clears the view
            // field, so the list is not structurally changed while it is being iterated.
            stop(view)
        }

        // The lookup here matches by id alone, across all screens, unlike the id-and-position
        // match above.
        videos.find { it.id == id }?.let {
            it.view = video
        } ?: add(screenName, id, position, video)

        notifyUpdate()
        return true
    }

    @Synchronized
    fun stop(video: MutedVideoView) {
        video.pause()
        videos.find { it.view == video }?.apply {
            view = null
        }
        notifyUpdate()
    }

    @Synchronized
    fun release(video: MutedVideoView) {
        video.stopPlayback()
        videos.find { it.view == video }?.also {
            videos.remove(it)
        }
        notifyUpdate()
    }

    @Synchronized
    fun isPlaying(id: Number): Boolean {
        val video = videos.find { it.id == id }
        return video?.view != null
    }

    @Synchronized
    fun release(screenName: String) {
        filter(screenName).forEach {
            it.view?.stopPlayback()
        }
        // Unlike release(video), this does not call notifyUpdate.
        videos.removeAll { it.screenName == screenName }
    }

    private inner class VideoItem(
            val screenName: String,
            val id: Number,
            val position: Int,
            var view: MutedVideoView? = null)

    companion object {
        private const val MINIMUM_INTERVAL = 60
        private const val SIMULTANEOUS_PLAYBACK = 1

        private var instance: VideoPlayerManager? = null

        @JvmStatic
        fun instance(): VideoPlayerManager {
            return instance ?: VideoPlayerManager().also {
                instance = it
            }
        }
    }
}
