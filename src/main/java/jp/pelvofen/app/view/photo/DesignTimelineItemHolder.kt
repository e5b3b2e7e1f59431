/*
 * Serves design rows for any AbstractDesignTimelineFragment. The bundle is read from the
 * fragment's timelineModel, snack bars go to its refreshLayout, and the companion object acts as
 * its HolderFactory.
 */
package jp.pelvofen.app.view.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.app.fragment.timeline.AbstractDesignTimelineFragment
import jp.pelvofen.app.view.common.HolderFactory

/**
 * It is open and takes a nullable ViewGroup so that DesignWithVideoHolder can extend it and be
 * built with no parent view.
 */
open class DesignTimelineItemHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) : BasicDesignHolder<AbstractDesignTimelineFragment<*>>(viewGroup, inflater) {
    override val timelineBundle: Bundle
        get() = parent.timelineModel.bundle
    override val snackBarTargetView: View
        get() = parent.refreshLayout

    companion object : HolderFactory<DesignTimelineItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTimelineItemHolder {
            return DesignTimelineItemHolder(viewGroup, inflater)
        }
    }
}
