/*
 * Shows the latest-design section of the top screen by reusing TopDesignCollectedHolder with
 * LatestTimeline, and offers a HolderFactory companion so callers can create it.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.model.photo.timeline.LatestTimeline
import jp.pelvofen.app.view.common.HolderFactory

class TopLatestDesignHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    TopDesignCollectedHolder<LatestTimeline>(viewGroup, inflater) {
    companion object : HolderFactory<TopLatestDesignHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            TopLatestDesignHolder(viewGroup, inflater)
    }

    init {
        // Sets up the inherited views once, during construction, passing 9 and the same inflater.
        initViews(9, inflater)
    }
}
