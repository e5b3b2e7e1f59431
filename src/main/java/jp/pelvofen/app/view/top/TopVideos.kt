/*
 * Model for the video section: a design search in latest order, limited to designs whose first
 * media is a video, with ads enabled and the timeline filter applied.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.util.OrderManager

class TopVideos(onClick: (TopDesignCollectedModel<DesignSearchTimeline>) -> Unit) : TopDesignCollectedModel<DesignSearchTimeline>(
    bundle = DesignSearchTimeline.bundle(
        conditions = PhotoSearchConditions(defaultOrder = OrderManager.instance().designOrder(OrderManager.DesignOrder.Latest)).apply {
            firstMediaIsVideo = true
            enableAds()
        },
        applyTimelineFilter = true
    ),
    title = "🎥 MOVIE 🎥",
    message = "動画が楽しめるデザインをピックアップ！動きや角度で表情を変えるデザインを楽しんで\u0c87",
    logEvent = null,
    onClick = onClick
) {

    // Five items, matching the five slots that TopVideosHolder lays out.
    override val displaySize: Int = 5

}
