/*
 * Base row for a search-history section header, showing the title and a clear button. After the
 * user confirms, it hands the section's helper to the subclass's clear, which decides which
 * history is wiped.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.fragment.dialog.ConfirmationDialog
import jp.pelvofen.kotlin.util.SearchHistoryHelper
import jp.pelvofen.kotlin.util.ViewUtil

abstract class SearchHistorySectionHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) : AbstractHolder<SearchHistorySection, AbstractFragment>(inflater.inflate(R.layout.row_section_search_history, viewGroup, false)) {

    init {
        put(R.id.txt_section, { binder: ViewBinder<TextView, SearchHistorySection>, item: SearchHistorySection ->
            binder.view.text = item.title
        })
        // A new listener is set on each bind so that it captures the current model. The dialog
        // calls clear only from its positive callback, so choosing cancel leaves the history
        // intact.
        put(R.id.btn_clear, { binder: ViewBinder<TextView, SearchHistorySection>, model: SearchHistorySection ->
            binder.view.text = ViewUtil.html("[<font color=\"#EF3692\"> クリア </font>]")
            binder.view.setOnClickListener { v: View ->
                ConfirmationDialog.show(
                    message = "検索履歴を全て削除しますか？",
                    negative = "キャンセル",
                    positive = "削除する",
                    fragment = parent
                ).setPositiveCallback { clear(model.helper) }
            }
        })
    }

    protected abstract fun clear(helper: SearchHistoryHelper)
}
