/*
 * Binds one salon row for the DesignAlbumEditActivity parent. The name label shows the record's
 * name, and the checkbox mirrors this record's entry in the parent's form.memberSalons. Any change
 * the user makes goes through onHolderClick to form.toggleSalon.
 */
package jp.pelvofen.app.view.photo.album

import android.view.LayoutInflater

import jp.pelvofen.app.activity.DesignAlbumEditActivity
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowAlbumItemSalonBinding

class SalonHolder(inflater: LayoutInflater) : NBHolder<ServicesSalonsRecordSalonRecord, RowAlbumItemSalonBinding, DesignAlbumEditActivity>(RowAlbumItemSalonBinding.inflate(inflater, null, false)) {
    init {
        register(binding.txtName) { model ->
            view.text = model.name
        }
        register(binding.checkbox) { model ->
            // Detach the listener so restoring the checked state doesn't toggle the salon
            view.setOnCheckedChangeListener(null)
            // A salon that has no entry in memberSalons is shown unchecked.
            view.isChecked = parent.model.form.memberSalons[model] ?: false
            // The new checked value is ignored, so each change only toggles the salon by the
            // record's id.
            view.setOnCheckedChangeListener { _, _ ->
                onHolderClick(model)
            }
        }
    }

    override fun onHolderClick(model: ServicesSalonsRecordSalonRecord) {
        parent.model.form.toggleSalon(model.id)
    }
}
