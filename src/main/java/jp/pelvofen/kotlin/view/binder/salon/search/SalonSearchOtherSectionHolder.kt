/*
 * Binds the "other" section title row in the salon search conditions list. Its item is the empty
 * SalonSearchOtherSection marker, so no binder reads item data. Only an initializer sets the
 * title's left icon, and that icon stays the same for every item.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.util.setLeftDrawable
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SalonSearchOtherSectionHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<SalonSearchOtherSection, SalonSearchConditionsDialog>(inflater.inflate(R.layout.row_salon_search_section, viewGroup, false)) {
    init {
        // 12 is the drawable size passed to setLeftDrawable, the same value the header row uses.
        put<AppCompatTextView>(R.id.txt_title).initializer {
            view.setLeftDrawable(R.drawable.ic_active_menu_icon_salon_bookmark, 12)
        }
    }

    companion object : HolderFactory<SalonSearchOtherSectionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = SalonSearchOtherSectionHolder(viewGroup, inflater)
    }
}
