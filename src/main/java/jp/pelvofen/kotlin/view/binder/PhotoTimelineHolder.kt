/*
 * Design-photo holder for timeline fragments. It takes its salon id and timeline bundle from the
 * owning fragment's model, and uses that fragment's refresh layout as the snackbar anchor. Both
 * values are lazy, so each is read once on first use and then kept.
 */
package jp.pelvofen.kotlin.view.binder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.timeline.AbstractTimelineFragment
import jp.pelvofen.kotlin.model.photo.DesignSearchTimelineModel
import jp.pelvofen.kotlin.model.photo.DesignTimelineModel
import jp.pelvofen.kotlin.view.adapter.HolderFactory

open class PhotoTimelineHolder(parent: ViewGroup?, inflater: LayoutInflater) :
        AbstractDesignHolder<AbstractTimelineFragment<*>>(parent, inflater) {

    /**
     * Gives the first salon id from the search conditions, only in Salon mode with a
     * DesignSearchTimelineModel; any other model or mode, null conditions or an empty list gives
     * 0.
     */
    override val salonId: Int by lazy {
        val originModel = (parentTraceable() as AbstractTimelineFragment<*>).model.originModel
        val salon = (originModel as? DesignSearchTimelineModel)
        if (salon == null || (parentTraceable() as AbstractTimelineFragment<*>).timelineMode != AbstractDesignHolder.PhotoTimelineMode.Salon) {
            0
        } else {
            val idList = salon.conditions?.salonIds
            idList?.firstOrNull() ?: 0
        }
    }

    override val timelineBundle: Bundle by lazy {
        val originModel = (parentTraceable() as AbstractTimelineFragment<*>).model.originModel
        // This hard cast throws ClassCastException unless the origin model is a
        // DesignTimelineModel.
        val designTimelineModel = originModel as DesignTimelineModel
        designTimelineModel.timelineBundle
    }

    override val snackBarTargetView: View get() = (parent as AbstractTimelineFragment<*>).refreshLayout

    companion object : HolderFactory<PhotoTimelineHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = PhotoTimelineHolder(viewGroup, inflater)
    }
}
