/*
 * Reuses the small salon card binding on a design-detail card layout and supplies the
 * design-detail reservation tap event in place of the parent's.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory

open class DesignDetailSalonItemHolder : SmallSalonItemHolder {
    /**
     * Inflates the design-detail salon card without attaching it, then passes the view to the
     * itemView constructor, which subclasses can also call with their own view.
     */
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(inflater.inflate(R.layout.row_design_detail_v2_salon_card, viewGroup, false))
    constructor(itemView: View) : super(itemView)

    override fun getTapEvent() = FirebaseManager.Event.ActionTapReservationFromDesignDetail

    companion object : HolderFactory<DesignDetailSalonItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = DesignDetailSalonItemHolder(viewGroup, inflater)
    }
}
