/*
 * Binds one reservation row of a salon message list. The status view is updated from the item's
 * status, and the date text is filled from the reserved datetime, or left blank when there is
 * none.
 */
package jp.pelvofen.app.fragment.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.core.AbstractRefreshListFragment
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonMessageReservationBinding

class SalonMessageReservationHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<SalonMessageHolder.ReservationItem, RowSalonMessageReservationBinding, AbstractRefreshListFragment<*>>(
    RowSalonMessageReservationBinding.inflate(inflater, viewGroup, false)) {
  companion object: HolderFactory<SalonMessageReservationHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonMessageReservationHolder {
      return SalonMessageReservationHolder(viewGroup, inflater)
    }
  }

  init {
    register(binding.viewStatus) { v, model ->
      model.v.status.let {
        v.view.update(model.v.status)
      }
    }

    register(binding.txtDate) { v, model ->
      v.view.text = ""
      model.v.reservedDatetime?.let {
        // The pattern gives an unpadded month and day, the weekday in parentheses and a 24-hour
        // time.
        v.view.text = Dates.format("M月d(E) HH:mm", it.date)
      }
    }

  }
}
