/*
 * Shows the loading row of a design timeline on a dark background and, whenever it is notified of
 * its item, asks that item's timeline for the next page through a ResultCallback built from the
 * parent, so displaying this row drives paging.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.ProgressItemHolder

class DesignTimelineProgressHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : ProgressItemHolder<DesignTimelineProgressItem>(viewGroup, inflater) {
    override fun notifyItemChanged(model: DesignTimelineProgressItem) {
        super.notifyItemChanged(model)

        itemView.setBackgroundColor(ViewUtil.getColor(R.color.dark))

        model.timeline.onPaging(ResultCallback(parent))
    }

    companion object : HolderFactory<DesignTimelineProgressHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignTimelineProgressHolder(viewGroup, inflater)
    }
}
