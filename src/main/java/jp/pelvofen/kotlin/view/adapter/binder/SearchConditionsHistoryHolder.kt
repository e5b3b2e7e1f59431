/*
 * Base holder for a search history row that inflates row_history and shows the entry's title in
 * txt_conditions, leaving the parent type to subclasses.
 */
package jp.pelvofen.kotlin.view.adapter.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.SearchConditionsHistory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class SearchConditionsHistoryHolder<Parent>(parent: ViewGroup, inflater: LayoutInflater) :
    AbstractHolder<SearchConditionsHistory, Parent>(
        inflater.inflate(R.layout.row_history, parent, false)) {
    init {
        put<TextView>(R.id.txt_conditions) { item: SearchConditionsHistory ->
            view.text = item.title
        }
    }
}
