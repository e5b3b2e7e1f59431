/*
 * Binds a row that shows an item count and a spinner of sort orders from an OrderAndNumberItem.
 * The order the user chooses is reported back through the item's onSelected callback.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSpinner
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding
import jp.pelvofen.databinding.RowOrderAndNumberBinding

class OrderAndNumberHolder(viewGroup: ViewGroup, inflater: LayoutInflater): NBHolder<OrderAndNumberItem, RowOrderAndNumberBinding, NBFragment<*>>(RowOrderAndNumberBinding.inflate(inflater, viewGroup, false)) {
    companion object: HolderFactory<OrderAndNumberHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): OrderAndNumberHolder {
            return OrderAndNumberHolder(viewGroup, inflater)
        }
    }

    init {
        binding.txtNumber.register<TextView> {
            // A count of 12 shows as "12件"; a null count leaves the text empty, and the visibility
            // call receives false.
            view.text = it.count?.let { count -> "${count}件" } ?: ""
            setVisible(View.INVISIBLE, view.text.toString().length > 0)
        }
        binding.txtOrder.register<AppCompatSpinner> {
            // The adapter's entries are the order names in orderList order, so a selected position
            // indexes straight back into orderList.
            val adapter = object : AbstractKindSpinnerAdapter(context, it.orderList.map { o -> o.name }) {
                override fun onItemSelected(position: Int) {
                    it.onSelected(it.orderList[position])
                }
                // A recycled drop-down row is rebound instead of inflated again. The check icon's
                // visibility depends on whether this row's order value equals the selected order's
                // value.
                override fun onCreateDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
                    (convertView?.let { view -> RowKindSpinnerDropDownBinding.bind(view) }
                        ?: RowKindSpinnerDropDownBinding.inflate(inflater, parent, false)).apply {
                        txtKind.text = getItem(position) as String
                        iconCheck.visibility = ViewUtil.getVisible(View.INVISIBLE, it.orderList[position].value == it.selectedOrder.value)
                    }.root
            }
            view.adapter = adapter
            // The same adapter object serves as the selection listener, so its onItemSelected
            // receives the spinner's picks.
            view.onItemSelectedListener = adapter
            view.dropDownVerticalOffset = px(42)
            // The initial selection is the first order whose value matches selectedOrder;
            // indexOfFirst gives -1 if none matches.
            view.setSelection(it.orderList.indexOfFirst { order -> order.value == it.selectedOrder.value })
        }
    }
}
