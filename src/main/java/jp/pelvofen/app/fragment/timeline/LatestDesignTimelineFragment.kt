/*
 * Timeline of the newest designs. It is a plain design timeline backed by the LatestTimeline model
 * stored under the "latest_timeline" bundle, shown with the top design holder layout and with
 * first loading turned off.
 */
package jp.pelvofen.app.fragment.timeline

import jp.pelvofen.app.model.photo.timeline.DesignTimeline
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.LatestTimeline
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.photo.BasicDesignHolder

class LatestDesignTimelineFragment: DesignTimelineFragment() {


    override val firstLoadingEnabled = false


    override val pv = PV("id.design.timeline.new").apply { disableAutoLogging() }


    override val timelineMode get() = BasicDesignHolder.Type.Top


    override val emptyBottomMargin get() = ViewUtil.toolbarHeight * 2


    override val timelineModel: LatestTimeline get() =
        DesignTimelineDictionary.instance().get(DesignTimeline.bundle("latest_timeline"), true) as LatestTimeline

}
