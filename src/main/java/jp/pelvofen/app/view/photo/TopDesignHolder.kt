/*
 * Base class for home-screen design cells that can autoplay the first image's video over the
 * photo. The video binder is initialized to Gone and skips binding while Gone, so a bind only
 * tries playback after activateVideo marks it Visible. The photo is hidden only once the video is
 * prepared.
 */
package jp.pelvofen.app.view.photo

import android.net.Uri
import android.view.LayoutInflater

import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.databinding.RowBasePhotoGridBinding

abstract class TopDesignHolder(inflater: LayoutInflater) : BasicDesignHolder<HomeChildFragment<*, *>>(null, inflater) {
    init {
        register(binding.video) { model ->
            if (state == BinderState.Gone) return@register
            state = BinderState.Gone
            val url = model.value.images.first().video?.url?.takeIf { prefs.designVideoAutoPlayEnabled }
            url ?: return@register
            view.onPreparedCallback = {
                gone(binding.ivPhoto)
            }
            view.update(viewSize, url, this@TopDesignHolder)
            // The URI is set only when the manager accepts the start.
            if (VideoPlayerManager.instance().start(view, parent.fragmentName, model.value.id, 0)) {
                state = BinderState.Visible
                view.setVideoURI(Uri.parse(url))
            }
        }.initializer {
            state = BinderState.Gone
        }.destroy {
            view.destroy()
        }
    }

    fun activateVideo(photoId: Int) {
        // This marks the binder so the next bind attempts playback, and passes the fragment name
        // and photo id to the manager.
        get<SquareVideoView>(binding.video.id).state = BinderState.Visible
        VideoPlayerManager.instance().set(parent.fragmentName, photoId, 0)
    }
}
