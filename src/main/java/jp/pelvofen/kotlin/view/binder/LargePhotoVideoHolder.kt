/*
 * Plays a photo's video inline when the first image has a video URL and autoplay is enabled in
 * prefs, and otherwise shows the still photo through photoBinder. On each bind the video binder
 * hides itself first. It then either wins a slot from VideoPlayerManager and shows the video, or
 * falls back to the photo. Once playback is prepared, the photo is hidden.
 */
package jp.pelvofen.kotlin.view.binder

import android.net.Uri
import android.view.LayoutInflater
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.timeline.AbstractTimelineFragment
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.view.SquareVideoView

abstract class LargePhotoVideoHolder(inflater: LayoutInflater) : PhotoTimelineHolder(null, inflater) {

    /**
     * Row position passed to VideoPlayerManager.start together with the fragment name and item id.
     */
    abstract val originPosition: Int

    init {
        put<SquareVideoView>(R.id.video) { item ->
            val videoUrl = item.images.first().videoUrl.takeIf { it != null && prefs.designVideoAutoPlayEnabled }
            // Visibility is reset on every bind, so only the branch taken below decides what is
            // shown.
            setState(BinderState.Gone)
            if (videoUrl != null) {
                // The photo stays visible until the video is prepared, so the row does not go
                // blank while loading.
                view.setOnPreparedCallback {
                    photoBinder.setState(BinderState.Gone)
                }
                view.update(viewSize, videoUrl, this@LargePhotoVideoHolder)
                // The parent must be an AbstractTimelineFragment, or this cast throws. A false
                // return means the manager refused playback, so the video is stopped and the photo
                // is shown instead.
                if (VideoPlayerManager.instance().start(view, (parent as AbstractTimelineFragment<*>).fragmentName, item.id, originPosition)) {
                    setState(BinderState.Visible)
                    view.setVideoURI(Uri.parse(videoUrl))
                } else {
                    view.stopPlayback()
                    setState(BinderState.Gone)
                    photoBinder.setState(BinderState.Visible)
                    photoBinder.updatable(item)
                }
            } else {
                photoBinder.setState(BinderState.Visible)
                photoBinder.updatable(item)
            }
        }.destroy {
            view.destroy()
        }
    }
}
