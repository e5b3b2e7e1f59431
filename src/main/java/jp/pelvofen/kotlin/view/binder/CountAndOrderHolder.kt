/*
 * Base holder for a list header that shows a count and a sort-order spinner. Subclasses supply the
 * orders, say which one is current and react when one is picked. The spinner adapter is built in
 * init from the order names, and the current order is preselected. A RecyclerViewHeaderBehavior
 * ties the header to the list and is released in onDestroy.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.model.Order
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.RecyclerViewHeaderBehavior
import jp.pelvofen.kotlin.view.adapter.AbstractSpinnerAdapter

abstract class CountAndOrderHolder<Conditions : Serializable>(
    itemView: View,
    val recyclerView: RecyclerView,
    val inflater: LayoutInflater
) : AbstractHolder<Conditions, AbstractFragment>(itemView) {

    val headerBinder = put<View>(R.id.layout_header)
    val txtCountBinder = put<TextView>(R.id.txt_count)

    abstract fun getOrders(): List<Order>

    abstract fun equalsOrder(order: Order): Boolean

    abstract fun onSelectedOrder(order: Order)

    private val txtOrder: AbstractHolder<Conditions, AbstractFragment>.Binder<AppCompatSpinner>

    /**
     * getOrders and equalsOrder run here, during base-class construction, before any subclass
     * property is initialised, so they must not depend on subclass fields.
     */
    init {
        val adapter = object : AbstractSpinnerAdapter(
            context,
            R.layout.row_kind_spinner,
            getOrders().map { it.name }
        ) {
            override fun onItemSelected(position: Int) {
                // Position maps straight back to an order because the spinner items are the
                // getOrders() names in the same order.
                onSelectedOrder(getOrders()[position])
            }

            override fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val item = convertView ?: inflater.inflate(R.layout.row_kind_spinner_drop_down, parent, false)
                item.findViewById<TextView>(R.id.txt_kind).text = getItem(position) as String
                // Each drop-down row's check icon visibility depends on whether that row's order
                // is the current one according to equalsOrder.
                item.findViewById<View>(R.id.icon_check).visibility = ViewUtil.getVisible(View.INVISIBLE, equalsOrder(getOrders()[position]))
                return item
            }
        }

        txtOrder = put<AppCompatSpinner>(R.id.txt_order) {
            view.adapter = adapter
            view.onItemSelectedListener = adapter
            view.dropDownVerticalOffset = px(32)

            // 並び替えの現状値を反映
            getOrders().find { equalsOrder(it) }?.let {
                view.setSelection(getOrders().indexOf(it))
            }
        }
    }

    /**
     * Declared after init, so property initialisation order guarantees headerBinder already exists
     * when this runs.
     */
    val headerBehavior = RecyclerViewHeaderBehavior(recyclerView, 44, headerBinder.view)

    /**
     * Hides the header and sets the list's top padding to 0, keeping the left, right and bottom
     * padding.
     */
    fun gone() {
        headerBinder.view.visibility = View.GONE
        recyclerView.setPadding(recyclerView.paddingLeft, 0, recyclerView.paddingRight, recyclerView.paddingBottom)
    }

    override fun onDestroy() {
        headerBehavior.onDestroy()
        super.onDestroy()
    }
}
