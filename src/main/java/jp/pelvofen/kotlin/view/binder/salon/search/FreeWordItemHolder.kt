/*
 * Renders one keyword chip. The text shows the item's keyword, and the remove button calls remove
 * with that keyword, which drops every matching word from the shared conditions.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.dialog.SalonSearchConditionsDialog
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class FreeWordItemHolder(inflater: LayoutInflater) : AbstractHolder<FreeWordItem, SalonSearchConditionsDialog>(inflater.inflate(R.layout.row_freeword_item, null, false)) {
    init {
        put<AppCompatTextView, FreeWordItem>(R.id.txt_keyword) {
            view.text = it.keyword
        }
        put<View, FreeWordItem>(R.id.btn_remove) { item ->
            view.setOnClickListener { item.remove(item.keyword) }
        }
    }
}
