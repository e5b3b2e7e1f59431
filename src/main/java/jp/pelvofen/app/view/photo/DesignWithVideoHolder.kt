/*
 * Adds a video view to the timeline design holder. At init it registers a binder for binding.video
 * that, on each bind, either plays the first image's video or shows the still photo. The boolean
 * from VideoPlayerManager.start picks the branch; start is keyed by fragment name, design id and
 * originPosition, which every subclass must supply.
 */
package jp.pelvofen.app.view.photo

import android.net.Uri
import android.view.LayoutInflater
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.databinding.RowBasePhotoGridBinding

abstract class DesignWithVideoHolder(inflater: LayoutInflater) : DesignTimelineItemHolder(null, inflater) {
    /**
     * Passed to VideoPlayerManager.start together with the design id; LargePhotosHolder supplies
     * the row's model position here.
     */
    abstract val originPosition: Int

    init {
        val holder = this
        register(binding.video) { binder, model ->
            val url = model.value.images.first().video?.url?.takeIf { holder.prefs.designVideoAutoPlayEnabled }
            // The view starts hidden; only a successful start below makes it visible.
            binder.state = BinderState.Gone
            if (url != null) {
                // The photo is hidden only once the video reports it is prepared, so the still
                // image stays on screen while loading.
                binder.view.onPreparedCallback = {
                    binding.ivPhoto.gone()
                }

                binder.view.update(holder.viewSize, url, holder)
                if (VideoPlayerManager.instance().start(binder.view, holder.parent.fragmentName, model.value.id, holder.originPosition)) {
                    binder.state = BinderState.Visible
                    binder.view.setVideoURI(Uri.parse(url))
                } else {
                    // If start refuses, playback is stopped and the still photo is shown and
                    // rebound through designBinder instead.
                    binder.view.stopPlayback()
                    binder.state = BinderState.Gone
                    binding.ivPhoto.visible()
                    holder.designBinder?.updatable?.invoke(model)
                }
            } else {
                binding.ivPhoto.visible()
                holder.designBinder?.updatable?.invoke(model)
            }
        }
                .destroy { binder ->
                    binder.view.destroy()
                }
    }
}
