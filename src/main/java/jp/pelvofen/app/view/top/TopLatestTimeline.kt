package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.LatestTimeline
import jp.pelvofen.app.util.FirebaseManager

/**
 * Model for the latest-designs row. Its more button sends ACTION_TAP_TOP_NEW_DESIGN and calls
 * onClick.
 */
class TopLatestTimeline(onClick: (TopDesignCollectedModel<LatestTimeline>) -> Unit) :
    TopDesignCollectedModel<LatestTimeline>(
        timelineBundle = DesignTimeline.bundle("latest_timeline"),
        listTitle = "最新のデザイン",
        moreButtonEvent = FirebaseManager.Event.ACTION_TAP_TOP_NEW_DESIGN,
        onMoreButtonClicked = onClick
    )
