/*
 * Binds a simple salon menu row. The init block hands the row's views to the shared select-button
 * setup and wires the detail button to open a menu detail dialog. Selection reads the parent
 * SalonFragment's model and toggling writes to it, and the companion factory lets adapters create
 * these holders.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.fragment.dialog.SalonMenuDetailDialog
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowSimpleMenuBinding

class SimpleSalonMenuHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : MenuWithSelectButtonHolder<SimpleSalonMenuData, RowSimpleMenuBinding, SalonFragment>(
        RowSimpleMenuBinding.inflate(inflater, viewGroup, false)) {

    init {
        with(binding) {
            initMenuWithSelectButtonHolder(includeBookmarkButton, txtName, imgDesign, txtDuration, txtPrice, viewArrow,
                    txtDiscountPrice, txtTaxExcluded, txtDisabledButton, btnChose,
                    viewUnavailableBooking, viewUnavailablePractitioner)

            // Captured because `this` inside with(binding) is the binding, so the click lambda
            // needs this reference to reach parentTraceable.
            val holder = this@SimpleSalonMenuHolder
            register(btnDetail) { model ->
                view.setOnClickListener { SalonMenuDetailDialog.show(model, holder.parentTraceable) }
            }
        }
    }

    /**
     * Evaluated on every access, so it reflects the parent model's current selection rather than a
     * snapshot.
     */
    override val activeMenus: List<ServicesRecordsSalonsMenusSalonMenuRecord> get() {
        return parent.model.originModel.selectedMenus
    }

    override fun isShowableChoseButton(model: SimpleSalonMenuData): Boolean {
        // The select button is also hidden when booking is unavailable, even if the base checks
        // pass.
        return super.isShowableChoseButton(model) && model.booking.available
    }

    override fun onClickMenu(model: SimpleSalonMenuData) {
        // The row's event is forwarded as is, so rows built without one pass null.
        parent.model.originModel.toggleMenu(model.value, model.event)
    }

    companion object : HolderFactory<SimpleSalonMenuHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SimpleSalonMenuHolder {
            return SimpleSalonMenuHolder(viewGroup, inflater)
        }
    }
}
