/*
 * Binds a PhotoTagCategory to an inflated search-result category row: the title view shows the
 * category name, and the conditions view's text is left to each subclass.
 */
package jp.pelvofen.kotlin.view.binder.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.photo.PhotoTagCategory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractPhotoTagHolder<Parent>(parent: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<PhotoTagCategory, Parent>(inflater.inflate(R.layout.row_search_result_category, parent, false)) {

    init {
        put(R.id.txt_title) {
            view.text = it.name
        }
        put(R.id.txt_conditions) {
            updateConditions(view, it)
        }
    }

    /**
     * Called from the conditions view's binder with the category being bound.
     */
    abstract fun updateConditions(view: TextView, model: PhotoTagCategory)
}
