/*
 * Row holder for a menu item in the reservation history list, created through its companion
 * HolderFactory. Its init block wires each view of the row binding to an update call on that
 * view's binder, so binding a MenuItem refreshes every field of the row from the same model.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowReBookingMenuBinding

class ReBookingMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    AbstractMenuHolder<MenuItem, RowReBookingMenuBinding, ReservationHistoryFragment>(RowReBookingMenuBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<ReBookingMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReBookingMenuHolder {
            return ReBookingMenuHolder(viewGroup, inflater)
        }
    }

    init {
        // Each register pairs a view from the binding with a lambda that receives that view's
        // binder b and the row model m.
        register(binding.txtName) { b, m -> b.updateTitle(m) }
        register(binding.imgDesign) { b, m -> b.updateImage(m) }
        register(binding.txtCaption) { b, m -> b.updateCaption(m) }
        register(binding.viewCaption) { b, m -> b.updateCaptionLayout(m) }
        register(binding.txtDuration) { b, m -> b.updateDuration(m) }
        register(binding.txtPrice) { b, m -> b.updatePrice(m) }
        register(binding.viewArrow) { b, m -> b.updatePriceArrows(m) }
        register(binding.txtDiscountPrice) { b, m -> b.updateDiscountPrice(m) }
        register(binding.txtTaxExcluded) { b, m -> b.updateTaxExcluded(m) }
        register(binding.viewDatetime) { b, m -> b.updateVisitableDatetimePatterns(m) }
        register(binding.viewPractitioner) { b, m -> b.updateAssignablePractitioners(m) }
        // Visibility follows the item's displayOnly flag, and an initializer also sets this view's
        // state to BinderState.Gone.
        register(binding.viewUnavailableBooking) { b, m -> b.visible = m.value.displayOnly }.initializer { b -> b.state = BinderState.Gone }
    }
}
