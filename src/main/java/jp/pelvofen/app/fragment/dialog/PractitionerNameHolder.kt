/*
 * Binds a PractitionerName to a row that shows its name, for use inside a TimeSelectionDialog. The
 * companion object is the factory that the holder registry calls to create new rows.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPractitionerNameBinding

class PractitionerNameHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<PractitionerName, RowPractitionerNameBinding, TimeSelectionDialog<*>>(RowPractitionerNameBinding.inflate(inflater, viewGroup, false)) {
    companion object : HolderFactory<PractitionerNameHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = PractitionerNameHolder(viewGroup, inflater)
    }

    init {
        // Called on every bind, so a reused row always shows the current item's name.
        register(binding.txtName) {
            view.text = it.name
        }
    }
}
