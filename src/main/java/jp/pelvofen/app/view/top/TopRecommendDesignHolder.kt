/*
 * Shows the recommended-designs section as a TopDesignCollectedHolder typed to
 * RecommendedTimeline, built through its companion factory, with its slot views laid out in init.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.model.photo.timeline.RecommendedTimeline
import jp.pelvofen.app.view.common.HolderFactory

class TopRecommendDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TopDesignCollectedHolder<RecommendedTimeline>(viewGroup, inflater) {

    companion object : HolderFactory<TopRecommendDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopRecommendDesignHolder {
            return TopRecommendDesignHolder(viewGroup, inflater)
        }
    }

    init {
        // Nine slots, the same as the popular section; unlike TopVideosHolder, it passes no
        // hasVideo argument.
        initViews(size = 9, inflater = inflater)
    }

}
