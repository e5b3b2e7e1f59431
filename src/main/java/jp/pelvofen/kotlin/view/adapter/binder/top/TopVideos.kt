/*
 * Model for the top video row. It shows five designs taken from a latest-first design search that
 * only includes entries with a video.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.os.Bundle
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.BundleParser
import jp.pelvofen.kotlin.util.OrderManager

class TopVideos(parser: BundleParser)
    : TopDesignCollectedModel<DesignSearchTimelineModel>(parser) {

    override val displaySize: Int
        get() = 5

    /**
     * Builds the bundle the base model loads from. hasVideo is set before bundling, so the search
     * carries the video filter.
     */
    override fun getOriginBundle(): Bundle {
        val kind = DesignTimelineKind.SearchResult
        val conditions = PhotoSearchConditions(OrderManager.instance().designOrder(OrderManager.DesignOrder.Latest))
        conditions.hasVideo = true

        return DesignSearchTimelineModel.bundle(kind, conditions)
    }

}
