/*
 * Binds one practitioner record to a row in PractitionerChooseDialog, showing name, image and
 * profile, plus a choose button. The companion serves as the HolderFactory that creates rows. Each
 * register call in init ties a view to a lambda that copies one field of the bound record. The
 * choose button reports the record id to the parent dialog and then calls homeUp.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerBinding

class PractitionerChoicesHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord, RowPractitionerBinding, PractitionerChooseDialog>(
        RowPractitionerBinding.inflate(inflater, viewGroup, false)
    ) {

    companion object : HolderFactory<PractitionerChoicesHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): PractitionerChoicesHolder =
            PractitionerChoicesHolder(viewGroup, inflater)
    }

    init {
        register(binding.txtName) { view.text = it.name }
        // Loads the image at the 480 size width, using the q85 URL for that same size.
        register(binding.iconUser) { view.set(it.image, NBImage.Size._480.width, this@PractitionerChoicesHolder) { image -> image.get_q85_Url(NBImage.Size._480) } }
        register(binding.txtProfile) { view.text = it.profile }
        // The listener captures the record bound at that time, so each rebinding replaces it and a
        // click sends the current id.
        register(binding.btnChoose) { model ->
            view.setOnClickListener {
                this@PractitionerChoicesHolder.parent.onSelected.invoke(model.id)
                // homeUp runs only after onSelected has received the id.
                this@PractitionerChoicesHolder.parent.homeUp()
            }
        }
    }
}
