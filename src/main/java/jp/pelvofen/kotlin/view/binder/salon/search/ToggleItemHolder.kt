/*
 * Renders one toggleable search condition as a text chip in the salon search conditions dialog. A
 * click calls the model's toggle. The block put on txt_menu shows the item's text and picks the
 * highlighted background when contains() is true, the plain one otherwise.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.binder.AbstractHolder

/**
 * Inflated with no parent, so the row gets its layout params from the view it is added to.
 * ToggleItemsHolder relies on this when it casts them.
 */
class ToggleItemHolder(inflater: LayoutInflater) : AbstractHolder<ToggleItem<*>, SalonSearchConditionsDialog>(
    inflater.inflate(R.layout.row_salon_search_other_item, null, false)) {

    /**
     * Only the model changes here; this method does not itself redraw the chip.
     */
    override fun onHolderClick(model: ToggleItem<*>) {
        model.toggle()
    }

    init {
        put<AppCompatTextView>(R.id.txt_menu) { item ->
            view.text = item.text
            view.background = ViewUtil.getDrawable(
                if (item.contains()) {
                    R.drawable.bg_salon_search_other_conditions
                } else {
                    R.drawable.bg_article_category
                }
            )
        }
    }
}
