/*
 * Shows the salon browsing-history timeline titled 閲覧履歴, whose model comes from
 * SalonTimelineDictionary. When the timeline is empty, it shows a clock icon and a fixed message
 * instead.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import jp.pelvofen.R
import jp.pelvofen.app.model.salon.timeline.SalonBrowsingHistoryTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary

class SalonBrowsingHistoryFragment : SalonTimelineFragment() {
    override val model: SalonBrowsingHistoryTimeline by lazy {
        SalonTimelineDictionary.instance().get(
            SalonTimeline.bundle("salon_browsing_history_timeline")
        ) as SalonBrowsingHistoryTimeline
    }
    override val title: String = "閲覧履歴"

    override val emptyStateArguments: Bundle
        get() = Bundle().also {
            putDefaultEmptyIconProperty(R.drawable.ic_clock, it)
            it.putString("empty_state_message", "閲覧履歴はありません")
        }

    companion object {

        @JvmStatic
        fun arguments() = Bundle().also {
            // Building the arguments clears any cached history timeline, so the fragment opens on
            // a cleared model. The safe call skips this when no entry exists yet.
            SalonTimelineDictionary.instance().get("salon_browsing_history_timeline")?.clear()
        }
    }
}
