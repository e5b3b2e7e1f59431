/*
 * Base holder for top-design rows that can play a photo's video in place of its still image.
 * activateVideo arms the video binder and registers the photo with VideoPlayerManager. The next
 * update then tries to start playback, and the photo is hidden only once the player is prepared.
 */
package jp.pelvofen.kotlin.view.binder

import android.net.Uri
import android.view.LayoutInflater
import android.view.View

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.model.photo.Photo
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.view.SquareVideoView

abstract class TopDesignHolder(inflater: LayoutInflater) : AbstractDesignHolder<TopFragment>(null, inflater) {

    override fun getSnackBarTargetView(): View? {
        return parent.refreshLayout
    }

    private val videoBinder: ViewBinder<SquareVideoView, Photo> = Binder<SquareVideoView, Photo>(R.id.video)
            .initializer { state = BinderState.Gone }
            .update { item ->
                if (state == BinderState.Gone) return@update
                // Disarm first, so each activateVideo call allows one attempt; the binder stays
                // Gone unless autoplay is on, a URL exists and the manager grants playback.
                state = BinderState.Gone
                // Only the first image is read, so images must be non-empty; disabled autoplay
                // turns the URL into null.
                val videoUrl = item.images.first().videoUrl.takeIf { prefs.designVideoAutoPlayEnabled }
                videoUrl ?: return@update
                // Hide the still photo once the video is ready to play
                view.setOnPreparedCallback {
                    photoBinder.state = BinderState.Gone
                }
                view.update(viewSize, videoUrl, this@TopDesignHolder)
                if (VideoPlayerManager.instance().start(view, parent.fragmentName, item.id, 0)) {
                    state = BinderState.Visible
                    view.setVideoURI(Uri.parse(videoUrl))
                }
            }
            .destroy { view.destroy() }

    fun activateVideo(photoId: Long) {
        videoBinder.state = BinderState.Visible
        VideoPlayerManager.instance().set(parent.fragmentName, photoId, 0)
    }

    init {
        put(videoBinder)
    }
}
