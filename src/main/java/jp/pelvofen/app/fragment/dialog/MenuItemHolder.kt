/*
 * Binds one menu record as a checkbox row in the menu choice dialog. The row shows the title and
 * hides the sub-tag text. Its checkbox both mirrors and toggles whether the record is in the
 * parent dialog's originModel.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowTagChoicesBinding

class MenuItemHolder(
        viewGroup: ViewGroup,
        inflater: LayoutInflater
) : NBHolder<ServicesRecordsSalonsMenusSalonMenuRecord, RowTagChoicesBinding, SalonMenuChooseDialog>(RowTagChoicesBinding.inflate(inflater, viewGroup, false)
) {

    companion object : HolderFactory<MenuItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MenuItemHolder {
            return MenuItemHolder(viewGroup, inflater)
        }
    }


    init {
        register(binding.txtName) { binder, model ->
            binder.view.text = model.title
        }
        register(binding.txtSubTagNames) { binder, _ ->
            binder.view.gone()
        }
        register(binding.checkbox) { binder, model ->
            binder.view.setOnCheckedChangeListener(null)
            binder.view.isChecked = parent.originModel.contains(model)
            binder.view.setOnCheckedChangeListener { _, _ ->
                parent.originModel.toggle(model)
            }
        }
    }
}
