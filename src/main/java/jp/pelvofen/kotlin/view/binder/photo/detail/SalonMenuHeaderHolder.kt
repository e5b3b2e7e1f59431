/*
 * Binds a SalonMenuHeader by delegating to an inner DesignDetailSalonItemHolder that shares this
 * row's itemView. Binding and clicks reuse the salon item logic, with the reservation button
 * turned off.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.drawee.generic.RoundingParams

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.design.DesignDetailFragment
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SalonMenuHeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SalonMenuHeader, DesignDetailFragment<*>>(inflater.inflate(R.layout.row_design_detail_v2_menu_header, viewGroup, false)) {
    private val salonHolder: DesignDetailSalonItemHolder = object : DesignDetailSalonItemHolder(itemView) {
        override val reservationButtonEnabled: Boolean get() = false

        // Rounds only the thumbnail's top-left corner, by px(4); the other three corner radii are
        // 0.
        init {
            (itemView.findViewById(R.id.img_thumbnail) as NBImageDraweeView).hierarchy.roundingParams = RoundingParams.fromCornersRadii(px(4), 0f, 0f, 0f)
        }
    }

    override fun notifyItemChanged(model: SalonMenuHeader) {
        super.notifyItemChanged(model)
        // super binds this holder's own model first. parentTraceable is copied before delegating,
        // so the inner holder binds with the current value.
        salonHolder.parentTraceable = parentTraceable
        salonHolder.notifyItemChanged(model.salon)
    }

    override fun onHolderClick(model: SalonMenuHeader) {
        salonHolder.onHolderClick(model.salon)
    }

    companion object : HolderFactory<SalonMenuHeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonMenuHeaderHolder = SalonMenuHeaderHolder(viewGroup, inflater)
    }
}
