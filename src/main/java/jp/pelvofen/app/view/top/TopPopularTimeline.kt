/*
 * Model for the popular-designs section: the timeline bundle keyed "popular_then_timeline", the
 * section title, the caller's click handler and the popular-design tap event.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.PopularThenTimeline
import jp.pelvofen.app.util.FirebaseManager

class TopPopularTimeline(onClick: (TopDesignCollectedModel<PopularThenTimeline>) -> Unit) : TopDesignCollectedModel<PopularThenTimeline>(
    DesignTimeline.bundle("popular_then_timeline"), "人気のデザイン",
    onClick = onClick,
    logEvent = FirebaseManager.Event.ACTION_TAP_TOP_POPULAR_DESIGN
)
