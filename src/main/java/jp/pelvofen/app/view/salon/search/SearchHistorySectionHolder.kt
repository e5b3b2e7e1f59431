/*
 * Draws a search-history section header: the title with an optional left icon, and a clear button
 * shown only when the section allows it. Pressing the button opens a confirmation dialog whose
 * positive answer calls the subclass's clear with the section's helper.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.fragment.dialog.ConfirmationDialog
import jp.pelvofen.app.fragment.dialog.DialogParent
import jp.pelvofen.app.util.SearchHistoryHelper
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSectionSearchHistoryBinding

abstract class SearchHistorySectionHolder(viewGroup: ViewGroup?, inflater: LayoutInflater)
    : NBHolder<SearchHistorySection, RowSectionSearchHistoryBinding, NBFragment<*>>(RowSectionSearchHistoryBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtSection) { item ->
            view.text = item.title

            // The drawable padding is set only when an icon is present, and cleared otherwise.
            val icon = item.icon
            if (icon != null) {
                view.compoundDrawablePadding = px(4)
                view.setLeftDrawable(icon, 14)
            } else {
                view.compoundDrawablePadding = 0
                // compoundDrawables is ordered left, top, right, bottom, so this removes only the
                // left icon that a reused view may still hold.
                val drawables = view.compoundDrawables
                view.setCompoundDrawables(null, drawables[1], drawables[2], drawables[3])
            }
        }

        register(binding.btnClear) { item ->
            setVisible(item.clearEnabled)
            view.setOnClickListener {
                // parent must implement DialogParent; otherwise this cast throws when the button
                // is tapped.
                ConfirmationDialog.show("", "検索履歴を全て削除しますか？", "", "キャンセル", "削除する", parent = parent as DialogParent)
                    .setPositiveCallback { clear(item.helper) }
            }
        }
    }

    protected abstract fun clear(helper: SearchHistoryHelper)

}
