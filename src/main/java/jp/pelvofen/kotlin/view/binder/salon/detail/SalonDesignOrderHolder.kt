/*
 * Binds the salon detail row that shows the total design count, a sort-order spinner and a
 * progress indicator. Picking an order in the spinner shows progress and asks the parent's model
 * to switch to that order, unless a design timeline request is already running. Each bind hides
 * progress again, shows the count and selects the entry whose apiParam matches the model's current
 * design order. Drop-down rows mark that order with a check icon.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.model.salon.detail.SalonDesignOrder
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.AbstractSpinnerAdapter
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.BinderState

class SalonDesignOrderHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : SalonDetailHolder<SalonDesignOrder>(inflater.inflate(R.layout.row_salon_detail_order, viewGroup, false)) {

    companion object : HolderFactory<SalonDesignOrderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater)
                = SalonDesignOrderHolder(viewGroup, inflater)
    }

    init {
        // Hidden on every bind; shown while a reorder request is running.
        val progressBinder = Binder<SalonDesignOrder>(R.id.progress)
                .update {
                    setState(BinderState.Gone)
                }

        // Array positions are the spinner positions, and list is mapped from this array, so index
        // i means the same order in both.
        val orders = arrayOf(OrderManager.DesignOrder.Recommend, OrderManager.DesignOrder.Latest, OrderManager.DesignOrder.Popular)

        val list = orders.map { it.title }

        val adapter = object : AbstractSpinnerAdapter<String>(context, R.layout.row_kind_spinner, list) {

            override fun onItemSelected(position: Int) {

                // Returns while a request is running, so progress and the current order are left
                // as they are.
                if (parent.model.designTimelineRequesting) return

                progressBinder.setState(BinderState.Visible)
                parent.model.switch(OrderManager.instance().designOrder(orders[position]))
            }

            override fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {

                val row = convertView ?: inflater.inflate(R.layout.row_kind_spinner_drop_down, parent, false)

                row.findViewById<TextView>(R.id.txt_kind).text = getItem(position) as String
                // The check icon's visibility depends on whether this row's apiParam equals the
                // fragment model's current design order value.
                row.findViewById<View>(R.id.icon_check).visibility = ViewUtil.getVisible(View.INVISIBLE, (parentTraceable() as SalonFragment).model.designOrder.value == orders[position].apiParam)

                return row
            }
        }

        put(progressBinder)
        // A count of 12 is shown as "12件".
        put(R.id.txt_total_count) { view.text = "%d件".format(it.count) }
        put(R.id.spinner) { model ->

            view.adapter = adapter
            view.onItemSelectedListener = adapter
            view.dropDownVerticalOffset = px(32)
            // If no order matches the model's value, the spinner keeps its present selection.
            orders.firstOrNull { it.apiParam == model.model.designOrder.value }?.apply { view.setSelection(orders.indexOf(this)) }
        }
    }
}
