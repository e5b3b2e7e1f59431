/*
 * Shows the popular-designs section as a TopDesignCollectedHolder typed to PopularThenTimeline;
 * the companion factory builds it, and init lays out the slot views once, at construction.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.model.photo.timeline.PopularThenTimeline
import jp.pelvofen.app.view.common.HolderFactory

class TopPopularDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : TopDesignCollectedHolder<PopularThenTimeline>(viewGroup, inflater) {

    /**
     * Because the companion is the HolderFactory, the class name itself can be passed wherever a
     * factory is registered.
     */
    companion object : HolderFactory<TopPopularDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopPopularDesignHolder {
            return TopPopularDesignHolder(viewGroup, inflater)
        }
    }

    init {
        // Nine slots, as in TopRecommendDesignHolder. TopVideosHolder uses five, the first playing
        // video.
        initViews(size = 9, inflater = inflater)
    }

}
