/*
 * Binds a tag category record into a search-result category row: the title shows the record's
 * name, and the conditions text is left to each subclass through updateConditions.
 */
package jp.pelvofen.app.view.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsTagCategoryRecord
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSearchResultCategoryBinding

abstract class AbstractPhotoTagHolder<Parent>(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<ServicesPhotosRecordTagsTagCategoryRecord, RowSearchResultCategoryBinding, Parent>(RowSearchResultCategoryBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtTitle) { model ->
            view.text = model.name
        }
        register(binding.txtConditions) { model ->
            updateConditions(view, model)
        }
    }

    /**
     * Called by the conditions binder with that row's TextView and current record; the subclass
     * decides what text it shows.
     */
    abstract fun updateConditions(view: TextView, model: ServicesPhotosRecordTagsTagCategoryRecord)
}
