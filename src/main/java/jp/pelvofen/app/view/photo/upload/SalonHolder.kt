/*
 * Renders one salon in the design upload form. The row has a checkbox that selects the salon, a
 * list of the menus chosen for it, and an add button that opens SalonMenuChooseDialog. All of
 * these views read the same shared DesignForm. Toggling the checkbox therefore calls
 * notifyItemChanged, so the menu list and the button recheck their visibility against the new
 * selection.
 */
package jp.pelvofen.app.view.photo.upload

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.fragment.dialog.SalonMenuChooseDialog
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowDesignUploadSalonBinding

class SalonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<SalonItem, RowDesignUploadSalonBinding, UploadFragment>(
        RowDesignUploadSalonBinding.inflate(inflater, viewGroup, false)
    ) {

    companion object : HolderFactory<SalonHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonHolder {
            return SalonHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.txtName) { binder, item ->
            binder.view.text = item.name
        }
        val me = this
        register(binding.checkbox) { binder, model ->
            binder.view.setOnCheckedChangeListener(null)
            // The listener is removed first, so restoring the state does not toggle the form.
            binder.view.isChecked = model.form.salons.contains(model.salonId)
            binder.view.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
                model.form.toggleSalon(model.salonId)
                // Redraws the row so the menu list and the add button follow the new selection.
                me.notifyItemChanged(model)
            })
        }
        register(binding.viewMenus) { binder, model ->
            binder.view.removeAllViews()
            // Flattens every group's items and keeps those whose id is recorded for this salon; a
            // missing map entry means none. Example: items 1, 2 and 3 with form.menus[salonId] =
            // {3} give ["・title3"].
            val menus =
                model.menuGroups.flatMap { it.items }
                    .filter { model.form.menus[model.salonId]?.contains(it.id) ?: false }
                    .map { "・${it.title}" }
            // Shown only when the salon is selected and at least one of its menus is chosen.
            binder.setVisible(model.form.salons.contains(model.salonId) && menus.isNotEmpty())
            menus.forEachIndexed { i, e ->
                val textView = TextView(me.context)
                // The size is applied in pixels because the dimension resource is passed as a raw
                // value.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
                textView.setTextColor(ViewUtil.getColor(R.color.secondary_900))
                textView.text = e
                val lp = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Spacing goes between entries only; with three menus, the first two get the
                // 8-unit bottom margin.
                if (i < menus.size - 1) {
                    lp.bottomMargin = me.px(8)
                }
                binder.view.addView(textView, lp)
            }
        }.initializer {
            // The corner styling is set in the initializer, not in the bind block.
            it.view.editAppearance { editCorner(4, R.color.dark) }
        }
        register(binding.btnAdd) { binder, model ->
            binder.setVisible(model.form.salons.contains(model.salonId))
            // The dialog opens with the form's current menu map, and the selection is written back
            // through form.set.
            binder.view.setOnClickListener {
                SalonMenuChooseDialog.show(model.salonId, model.form.menus, me.parent)
                    .setOnSelected {
                        model.form.set(it)
                    }
            }
        }.initializer {
            // The plus icon is set in the initializer, so it is not part of each bind.
            it.view.setLeftDrawable(R.drawable.ic_add, width = 14, colorRes = R.color.link_middle)
        }
    }
}
