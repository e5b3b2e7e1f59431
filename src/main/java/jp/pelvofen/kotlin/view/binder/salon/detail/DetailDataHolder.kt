/*
 * Base holder that binds a DetailData's title and data text. Subclasses may pass another layout
 * with the same ids, and may override expandedData to adjust the data view after its text is set
 * on each bind.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.salon.detail.DetailData

open class DetailDataHolder<Model : DetailData> (
    viewGroup: ViewGroup,
    inflater: LayoutInflater,
    layoutId: Int = R.layout.row_salon_detail_data
) : SalonDetailHolder<Model>(
    inflater.inflate(layoutId, viewGroup, false)
) {
    init {
        put<TextView>(R.id.txt_title) {
            view.text = it.title
        }

        put<TextView>(R.id.txt_data) {
            view.text = it.data
            expandedData(view, it)
        }
    }

    /**
     * A hook that does nothing here; subclasses override it.
     */
    open fun expandedData(view: TextView, model: Model) {
    }
}
