/*
 * Shows design search results for the search conditions, reusing the photo search timeline with
 * the salon list section turned on, firstLoadingEnabled set to false and the design search result
 * holder layout.
 */
package jp.pelvofen.app.fragment.timeline

import jp.pelvofen.app.model.photo.timeline.DesignSearchTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.photo.BasicDesignHolder

class CustomDesignTimelineFragment: PhotoSearchTimelineFragment() {


    override val firstLoadingEnabled = false


    /**
     * Lazy because building the string reads timelineModel, which is itself lazy and is built from
     * conditions.
     */
    override val pv by lazy { PV("id.design.search?${timelineModel.conditions.formatUri(true)}").apply { disableAutoLogging() } }

    // app内で存在するか判定する時用uriにする。(第2引数がtrue)
    override val timelineModel by lazy {
        // The cast throws a ClassCastException on first access if the dictionary holds another
        // type for this bundle.
        DesignTimelineDictionary.instance().get(DesignSearchTimeline.bundle(conditions), true) as DesignSearchTimeline
    }

    override val timelineMode get() = BasicDesignHolder.Type.DesignSearchResult


    override val emptyBottomMargin get() = ViewUtil.toolbarHeight * 2


    override val salonListSectionEnabled = true
}
