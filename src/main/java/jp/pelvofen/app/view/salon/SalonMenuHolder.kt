/*
 * A card row for a salon's menu list. Tapping a menu selects it or clears it in the parent
 * fragment's model. The select button is shown only when the base class allows it and the salon
 * accepts bookings.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.fragment.salon.SalonMenuListFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowSalonMenuCardBinding

class SalonMenuHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
): MenuWithSelectButtonHolder<SalonMenuData, RowSalonMenuCardBinding, SalonMenuListFragment>(
    RowSalonMenuCardBinding.inflate(inflater, viewGroup, false)
){
    companion object: HolderFactory<SalonMenuHolder> {
        override fun generate(
            viewGroup: ViewGroup,
            inflater: LayoutInflater
        ): SalonMenuHolder {
            return SalonMenuHolder(viewGroup, inflater)
        }
    }

    override val moreDesignButtonEnabled: Boolean = true

    init {
        initMenuWithSelectButtonHolder(binding.includeSalonMenu)
    }

    /**
     * The selected menus come from the fragment's model, so the row shows choices made anywhere in
     * the list.
     */
    override val activeMenus: List<ServicesRecordsSalonsMenusSalonMenuRecord> get() {
        return parent.model.selectedMenus
    }

    override fun isShowableChoseButton(model: SalonMenuData): Boolean {
        return super.isShowableChoseButton(model)
                && model.booking.available
    }

    /**
     * Switches this menu's selection in the fragment model and passes the row's event, which may
     * be null.
     */
    override fun onClickMenu(model: SalonMenuData) {
        parent.model.toggleMenu(model.value, model.event)
    }
}
