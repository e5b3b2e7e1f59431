/*
 * Shows a loading row at the end of a design timeline and starts the next page load. Each bind
 * sets a dark background, registers the item's timeline, and asks the timeline to page. When
 * paging finishes, the callback unregisters the timeline. The item class supplies that timeline.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.photo.detail.DesignTimelineAssemble
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItemHolder

class DesignTimelineProgressHolder(viewGroup: ViewGroup, inflater: LayoutInflater): ProgressItemHolder<DesignTimelineProgressItem>(viewGroup, inflater) {
    override fun notifyItemChanged(model: DesignTimelineProgressItem) {
        super.notifyItemChanged(model)
        itemView.setBackgroundColor(ViewUtil.getColor(R.color.dark))
        // Registering happens before paging starts, so the holder is tied to the timeline for the
        // whole request.
        register(model.timeline)
        // Every bind starts a new paging request. The finish callback undoes the registration made
        // just above.
        model.timeline.onPaging(object: ResultCallback<DesignTimelineAssemble>(this) {
            override fun finish() {
                unregister(model.timeline)
            }
        })
    }

    companion object:HolderFactory<DesignTimelineProgressHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignTimelineProgressHolder {
            return DesignTimelineProgressHolder(viewGroup, inflater)
        }
    }
}
