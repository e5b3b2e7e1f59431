/*
 * Row holder for a practitioner's salon menu card with a select button, created through its
 * companion HolderFactory. Selection state lives in the parent PractitionerDetailFragment's
 * exModel: the menus counted as active are read from its selected menus, and a click on a menu
 * toggles that menu's value there.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.fragment.practitioner.PractitionerDetailFragment
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowSalonMenuCardBinding

class PractitionerMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    MenuWithSelectButtonHolder<PractitionerMenu, RowSalonMenuCardBinding, PractitionerDetailFragment>(RowSalonMenuCardBinding.inflate(inflater, viewGroup, false)) {

    companion object : HolderFactory<PractitionerMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerMenuHolder {
            return PractitionerMenuHolder(viewGroup, inflater)
        }
    }

    override val moreDesignButtonEnabled: Boolean = true

    init {
        initMenuWithSelectButtonHolder(binding.includeSalonMenu)
    }

    override val activeMenus: List<ServicesRecordsSalonsMenusSalonMenuRecord>
        get() = parent.exModel.selectedMenus

    override fun isShowableChoseButton(model: PractitionerMenu): Boolean {
        // The select button shows only if the base check passes, the menu's booking is available
        // and Intermediary.ForSalon.enabled accepts the menu's practitioner.
        return super.isShowableChoseButton(model) && model.booking.available && Intermediary.ForSalon.enabled(model.practitioner)
    }

    override fun onClickMenu(model: PractitionerMenu) {
        parent.exModel.toggleMenu(model.value)
    }
}
