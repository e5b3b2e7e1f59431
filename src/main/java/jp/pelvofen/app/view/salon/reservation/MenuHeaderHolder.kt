/*
 * Fills a menu header row from a MenuHeader. The salon name goes straight into its text view. The
 * booking view's update method gets only the booking part of the record, while the station view's
 * gets the whole salon record.
 */
package jp.pelvofen.app.view.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowReservationMenuHeaderBinding

class MenuHeaderHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<MenuHeader, RowReservationMenuHeaderBinding, HomeChildFragment<*, *>>(RowReservationMenuHeaderBinding.inflate(inflater, viewGroup, false)) {
  init {
    register(binding.txtName) { header ->
      view.text = header.salon.name
    }
    register(binding.txtBooking) { header ->
      view.update(header.salon.booking)
    }
    register(binding.txtStation) { header ->
      view.update(header.salon)
    }
  }

  /**
   * Lets generic list code create this holder through HolderFactory's generate.
   */
  companion object : HolderFactory<MenuHeaderHolder> {
    override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = MenuHeaderHolder(viewGroup, inflater)
  }
}
