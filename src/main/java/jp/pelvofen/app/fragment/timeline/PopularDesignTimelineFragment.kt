/*
 * Shows the popular design timeline with the Top holder type, using a shared timeline model taken
 * from the design timeline dictionary.
 */
package jp.pelvofen.app.fragment.timeline

import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.PopularThenTimeline
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.photo.BasicDesignHolder

class PopularDesignTimelineFragment : DesignTimelineFragment() {

    override val pv: PV = PV("id.design.timeline.popular").apply { this.disableAutoLogging() }
    override val timelineMode: BasicDesignHolder.Type get() = BasicDesignHolder.Type.Top

    override val firstLoadingEnabled: Boolean = false
    /**
     * The model is looked up again on each access, not cached. The cast assumes the dictionary
     * returns a PopularThenTimeline for this bundle key.
     */
    override val timelineModel: PopularThenTimeline get() {
        return DesignTimelineDictionary.instance()
                .get(DesignTimeline.bundle("popular_then_timeline"), true) as PopularThenTimeline
    }

    override val emptyBottomMargin: Int
        get() = ViewUtil.toolbarHeight * 2
}
