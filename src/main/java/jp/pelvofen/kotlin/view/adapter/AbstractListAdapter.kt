/*
 * Shows SimpleAdapterItem rows with a title and a message, and filters them by title. The adapter
 * displays its own copy of the list, while the list given to the constructor stays unchanged and
 * is the source for every filter pass. Each filter result replaces the displayed copy and
 * refreshes the view.
 */
package jp.pelvofen.kotlin.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import jp.pelvofen.R

class AbstractListAdapter(context: Context, private val list: List<SimpleAdapterItem>) : ArrayAdapter<SimpleAdapterItem>(context, R.layout.row_simple_list_adapter_item, ArrayList(list)) {

    /**
     * Builds one item per map entry in the map's key order, passing the value first and the key
     * second to SimpleAdapterItem.
     */
    constructor(context: Context, map: Map<String, String>) : this(context, map.keys.mapTo(ArrayList()) {
        SimpleAdapterItem(map.getValue(it), it)
    })

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getView(position: Int, preView: View?, parent: ViewGroup): View {
        // A recycled row is reused as is, and a new row is inflated only when none is given.
        val view = preView ?: inflater.inflate(R.layout.row_simple_list_adapter_item, null)
        val item = getItem(position)
        if (item != null) {
            view.findViewById<TextView>(R.id.txt_title).text = item.title
            view.findViewById<TextView>(R.id.txt_message).text = item.message
        }
        return view
    }

    private val filter: Filter = object : Filter() {

        // Widgets that use this filter, such as an auto-complete field, insert the message of the
        // chosen item, not its title.
        override fun convertResultToString(resultValue: Any): CharSequence {
            return (resultValue as SimpleAdapterItem).message
        }

        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            val filterList = ArrayList<SimpleAdapterItem>()
            // The match is a case-insensitive substring test on the title and always runs over the
            // original list, not the currently shown rows; for example, the constraint "ab"
            // matches the title "Cab".
            list.filterTo(filterList) { it.title.toLowerCase().contains(constraint.toString().toLowerCase()) }
            results.values = filterList
            results.count = filterList.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            if (results == null) {
                return
            }
            clear()
            // When nothing matches, the full original list is shown again instead of an empty
            // list.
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
