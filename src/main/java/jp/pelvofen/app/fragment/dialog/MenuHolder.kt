/*
 * Binds a salon menu detail dialog to a SimpleSalonMenuData, reusing the select-button holder
 * setup and adding caption, visit datetime, practitioner and more-design bindings. Menu selection
 * is forwarded to the supplied callback. The currently selected menus are read from the parent
 * SalonFragment's model. The choose button is shown only when the base rule allows it and the
 * menu's booking is available.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.salon.MenuWithSelectButtonHolder
import jp.pelvofen.app.view.salon.SimpleSalonMenuData
import jp.pelvofen.databinding.DialogSalonMenuDetailBinding

class MenuHolder constructor(
        binding: DialogSalonMenuDetailBinding,
        private val onClick: (SimpleSalonMenuData) -> Unit
) : MenuWithSelectButtonHolder<SimpleSalonMenuData, DialogSalonMenuDetailBinding, SalonFragment>(
        binding
) {

    override val moreDesignButtonEnabled: Boolean = true
    override val activeMenus: List<ServicesRecordsSalonsMenusSalonMenuRecord>
        get() {
            // This getter runs on each access, so it reflects the fragment's current selection
            // rather than a copy taken at construction.
            return parent.model.originModel.selectedMenus
        }


    override fun onClickMenu(model: SimpleSalonMenuData) {
        onClick(model)
    }

    init {

        initMenuWithSelectButtonHolder(
                binding.includeBookmarkButton,
                binding.txtName,
                binding.imgDesign,
                binding.txtDuration,
                binding.txtPrice,
                binding.viewArrow,
                binding.txtDiscountPrice,
                binding.txtTaxExcluded,
                binding.txtDisabledButton,
                binding.btnChose, binding.viewUnavailableBooking, binding.viewUnavailablePractitioner
        )
        register(binding.txtCaption) { binder, model ->
            binder.updateCaption(model)
        }
        register(binding.viewCaption) { binder, model ->
            binder.updateCaptionLayout(model)
        }
        register(binding.viewDatetime) { binder, model ->
            binder.updateVisitableDatetimePatterns(model)
        }
        register(binding.viewPractitioner) { binder, model ->
            binder.updateAssignablePractitioners(model)
        }
        // The initializer starts the link as Gone. Each bind then makes it visible only while the
        // flag is enabled and the menu has at least one photo, so a menu with photoCount 0 keeps
        // it hidden. A tap logs an event and opens the design dialog for this menu's id.
        register(binding.txtMoreDesign) { binder, model ->
            binder.setVisible(moreDesignButtonEnabled, model.value.photoCount > 0)
            binder.view.setOnClickListener {
                FirebaseManager.Event.ActionTapSalonMenuAllDesign.send()
                PossibleDesignsInThisMenuDialog.show(model.value.id, parent)
            }
        }.initializer {
            it.state = BinderState.Gone
            it.view.editAppearance {
                editCorner(8, R.color.dark)
            }
        }

    }

    override fun isShowableChoseButton(model: SimpleSalonMenuData): Boolean {
        return super.isShowableChoseButton(model) && model.booking.available
    }
}
