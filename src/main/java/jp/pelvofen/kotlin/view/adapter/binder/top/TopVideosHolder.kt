/*
 * Holder for the top video row. It inflates its own layout, sets up five slots, and sends the more
 * button to a full video search. After each successful reload it passes the first design to the
 * shared video player manager.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.VideoPlayerManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class TopVideosHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : TopDesignCollectedHolder<TopVideos>(inflater.inflate(R.layout.row_top_videos_design, viewGroup, false)) {

    companion object: HolderFactory<TopVideosHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopVideosHolder {
            return TopVideosHolder(viewGroup, inflater)
        }
    }

    init {

        // The five slots match the five items that TopVideos.displaySize allows.
        initViews(5, inflater, true)

        put<TextView>(R.id.btn_more) {
            view.setOnClickListener {
                // Opens the full result list with the same filter as this row, video only and
                // latest first, so the two lists agree on their contents.
                parent.replaceFragment(DesignSearchResultFragment::class.java, DesignSearchTimelineModel.bundle(
                        DesignTimelineKind.SearchResult,
                        PhotoSearchConditions.instance().apply {
                            hasVideo = true
                            order = OrderManager.instance().designOrder(OrderManager.DesignOrder.Latest)
                        },
                        true))
            }
        }
    }

    override fun onSuccessReload(model: TopVideos) {
        super.onSuccessReload(model)
        // Skipped when the result is empty. Otherwise the first design's id is set under this
        // fragment's name, with 0 as the third argument.
        if (model.isNotEmpty()) {
            VideoPlayerManager.instance().set(parent.fragmentName, model.first().id, 0)
        }
    }

}
