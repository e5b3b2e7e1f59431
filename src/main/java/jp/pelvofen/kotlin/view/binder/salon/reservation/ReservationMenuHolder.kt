/*
 * Connects the generic MenuHolder to the reservation flow. It reads the active menus from the
 * parent fragment's formModel and writes the clicked menu back to that formModel.
 */
package jp.pelvofen.kotlin.view.binder.salon.reservation

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.salon.reservation.ReservationSelectMenuFragment
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.salon.MenuHolder
import jp.pelvofen.kotlin.view.binder.salon.MenuItem

class ReservationMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : MenuHolder<MenuItem, ReservationSelectMenuFragment>(viewGroup, inflater) {
    /**
     * Returns a new list of every value in the form's menus map, in the map's iteration order.
     */
    override fun getActiveMenus(): List<Menu> {
        return parent.formModel.form.menus.values.toList()
    }

    /**
     * Passes the row's value to selectedMenu, so the selection is kept in formModel and not in
     * this holder.
     */
    override fun onClickMenu(model: MenuItem) {
        parent.formModel.selectedMenu(model.value)
    }

    companion object : HolderFactory<ReservationMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReservationMenuHolder {
            return ReservationMenuHolder(viewGroup, inflater)
        }
    }
}
