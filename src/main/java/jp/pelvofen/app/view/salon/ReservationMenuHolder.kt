package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.fragment.salon.reservation.ReservationSelectMenuFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowSalonMenuCardBinding

/**
 * Menu card for reservation menu selection, backed by the parent fragment's booking form.
 */
class ReservationMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : MenuWithSelectButtonHolder<MenuItem, RowSalonMenuCardBinding, ReservationSelectMenuFragment>(RowSalonMenuCardBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<ReservationMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ReservationMenuHolder {
            return ReservationMenuHolder(viewGroup, inflater)
        }
    }

    // Must be initialized before the holder setup below reads it
    override val moreDesignButtonEnabled: Boolean = true

    init {
        initMenuWithSelectButtonHolder(binding.includeSalonMenu)
    }

    /**
     * Choosing a menu writes it into the booking form. activeMenus reads the same form, so the
     * choice shows up as active.
     */
    override fun onClickMenu(model: MenuItem) {
        parent.bookingModel.form.set(model.value)
    }

    override val activeMenus: List<ServicesRecordsSalonsMenusSalonMenuRecord> get() {
        return parent.bookingModel.form.menus.values.toList()
    }
}
