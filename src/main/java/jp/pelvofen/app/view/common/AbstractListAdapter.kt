/*
 * Adapter for title/message pairs that filters by title and converts a chosen result to its
 * message text. The map constructor makes each key an item's message and its value the title.
 * ArrayAdapter holds a mutable copy of the items, which the filter clears and refills. The
 * original list stays untouched and is the source for every search.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import jp.pelvofen.R
import jp.pelvofen.databinding.RowSimpleListAdapterItemBinding

/**
 * ArrayList(list) gives ArrayAdapter its own copy, so clear and addAll never touch the list that
 * performFiltering searches.
 */
class AbstractListAdapter(context: Context, private val list: List<SimpleAdapterItem>) : ArrayAdapter<SimpleAdapterItem>(context, R.layout.row_simple_list_adapter_item, ArrayList(list)) {
    constructor(context: Context, map: Map<String, String>) : this(context, map.keys.map { SimpleAdapterItem(title = map.getValue(it), message = it) })

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = convertView?.let { RowSimpleListAdapterItemBinding.bind(it) }
            ?: RowSimpleListAdapterItemBinding.inflate(inflater, null, false)

        getItem(position)?.also {
            binding.txtTitle.text = it.title
            binding.txtMessage.text = it.message

        }

        return binding.root
    }

    private val filter: Filter = object : Filter() {

        override fun convertResultToString(resultValue: Any): CharSequence {
            return (resultValue as SimpleAdapterItem).message
        }

        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            val suggestions = ArrayList<SimpleAdapterItem>()
            // Matching is a case-insensitive substring test on the title, always against the full
            // original list, so a query can widen as well as narrow.
            suggestions.addAll(list.filter { it.title.lowercase().contains(constraint.toString().lowercase()) })
            results.values = suggestions
            results.count = suggestions.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results == null) {
                return
            }
            clear()
            // When nothing matches, the full list is restored instead of leaving the adapter
            // empty. For example, a query "zz" that no title contains shows every item.
            if (results.count > 0) {
                addAll(results.values as List<SimpleAdapterItem>)
            } else {
                addAll(list)
            }
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter {
        return filter
    }
}
