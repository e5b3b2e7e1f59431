/*
 * Shows the video section with five slots set up for video. After each model update, it registers
 * the first design's id with the video player manager under this fragment's name.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.VideoPlayerManager
import jp.pelvofen.app.view.common.HolderFactory

class TopVideosHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TopDesignCollectedHolder<DesignSearchTimeline>(viewGroup, inflater) {

    companion object : HolderFactory<TopVideosHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopVideosHolder {
            return TopVideosHolder(viewGroup, inflater)
        }
    }

    init {
        initViews(size = 5, inflater = inflater, hasVideo = true)
    }

    /**
     * The base update runs first, and the video registration follows only when the timeline has
     * items.
     */
    override fun notifyItemChanged(model: TopDesignCollectedModel<DesignSearchTimeline>) {
        super.notifyItemChanged(model)
        // An empty timeline returns early, because first() would throw on it.
        if (model.timeline.isEmpty()) {
            return
        }
        VideoPlayerManager.instance().set(parent.fragmentName, model.timeline.first().value.id, 0)
    }
}
