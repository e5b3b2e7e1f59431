/*
 * Adapts the shared menu row binder to salon detail rows. Active menus are read from the fragment
 * model's originModel.selectedMenus, while a tap passes the row's value to toggleMenu on the
 * fragment model.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.salon.Menu
import jp.pelvofen.kotlin.model.salon.detail.SalonMenuData
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.salon.MenuHolder

class SalonMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : MenuHolder<SalonMenuData, SalonFragment>(viewGroup, inflater) {
    /**
     * The companion object is the HolderFactory, so the adapter can create this holder through the
     * class itself without an existing instance.
     */
    companion object: HolderFactory<SalonMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonMenuHolder(viewGroup, inflater)
    }

    override fun getActiveMenus(): List<Menu> {
        return parent.model.originModel.selectedMenus
    }

    override fun onClickMenu(model: SalonMenuData) {
        parent.model.toggleMenu(model.value)
    }

    /**
     * The choose button needs the base class condition and an available booking, so it never shows
     * for a row whose booking is unavailable.
     */
    override fun isShowableChoseButton(model: SalonMenuData): Boolean {
        return super.isShowableChoseButton(model) && model.booking.isAvailable
    }
}
