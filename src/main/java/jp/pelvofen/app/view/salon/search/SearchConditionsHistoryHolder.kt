/*
 * Abstract holder for one search-history row: it shows the history entry's title in txtConditions,
 * and subclasses choose the Parent type and any further behavior.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.model.SearchConditionsHistory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowHistoryBinding

abstract class SearchConditionsHistoryHolder<Parent : Any>(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<SearchConditionsHistory, RowHistoryBinding, Parent>(RowHistoryBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.txtConditions) { item ->
            view.text = item.title
        }
    }
}
