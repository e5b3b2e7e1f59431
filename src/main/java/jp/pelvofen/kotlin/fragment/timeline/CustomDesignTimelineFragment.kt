/*
 * Search result timeline for designs. Initial loading is off, page-view logging is manual, and the
 * empty state keeps a bottom margin of two toolbar heights.
 */
package jp.pelvofen.kotlin.fragment.timeline

import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractDesignHolder

class CustomDesignTimelineFragment : PhotoSearchTimelineFragment() {

    override val firstLoadingEnabled: Boolean = false

    /**
     * Lazy, so the model's search conditions are formatted into the page-view id only when pv is
     * first read.
     */
    override val pv: PV by lazy {
        PV("id.design.search?${model.originModel.conditions.formatUri(true)}").apply { disableAutoLogging() }
    }

    override val timelineMode: AbstractDesignHolder.PhotoTimelineMode
        get() = AbstractDesignHolder.PhotoTimelineMode.DesignSearchResult

    override val emptyBottomMargin: Int
        get() = ViewUtil.toolbarHeight * 2

}
