/*
 * Model for the top screen's latest-design section. It fixes the timeline bundle key, the section
 * title and the tap event, so the caller supplies only the click handler.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.LatestTimeline
import jp.pelvofen.app.util.FirebaseManager

class TopLatestTimeline(onClick: (TopDesignCollectedModel<LatestTimeline>) -> Unit) :
    TopDesignCollectedModel<LatestTimeline>(
        bundle = DesignTimeline.bundle("latest_timeline"),
        title = "最新のデザイン",
        logEvent = FirebaseManager.Event.ACTION_TAP_TOP_NEW_DESIGN,
        onClick = onClick
    )
