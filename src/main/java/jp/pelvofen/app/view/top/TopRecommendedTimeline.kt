/*
 * Model for the recommended-designs section: the "recommended_timeline" bundle, its title, the
 * caller's click handler and the focus-design tap event.
 */
package jp.pelvofen.app.view.top

import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.RecommendedTimeline
import jp.pelvofen.app.util.FirebaseManager

class TopRecommendedTimeline(onClick: (TopDesignCollectedModel<RecommendedTimeline>) -> Unit) : TopDesignCollectedModel<RecommendedTimeline>(
    DesignTimeline.bundle("recommended_timeline"), "注目のデザイン",
    onClick = onClick,
    logEvent = FirebaseManager.Event.ACTION_TAP_TOP_FOCUS_DESIGN
)
