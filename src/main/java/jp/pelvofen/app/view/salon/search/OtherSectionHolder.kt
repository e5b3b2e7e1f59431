/*
 * Binds a section header row inside the related-search-conditions dialog. On every bind the title
 * text is set from the model, and the model's icon is placed to the left of the title with a size
 * argument of 12.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.dialog.SearchConditionsForRelatedToSalonDialog
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchSectionBinding

class OtherSectionHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<OtherSection, RowSalonSearchSectionBinding, SearchConditionsForRelatedToSalonDialog<*>>(RowSalonSearchSectionBinding.inflate(inflater, viewGroup, false)) {

    init {
        with(binding) {
            register(txtTitle) { binder, model ->
                binder.view.text = model.title
                binder.view.setLeftDrawable(model.iconId, 12)
            }
        }
    }

    /**
     * The companion acts as the HolderFactory, so the class can be registered wherever this row
     * type needs a factory.
     */
    companion object : HolderFactory<OtherSectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = OtherSectionHolder(viewGroup, inflater)
    }
}
