/*
 * Builds a list header row with an order spinner and a divider that starts hidden. The spinner is
 * filled from the subclass's orders, with the current order marked and preselected. Subclasses
 * supply the orders, the test for the current one and the reaction to a pick. gone and visible
 * switch the header and the RecyclerView's top padding together, and headerBehavior is torn down
 * in onDestroy.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.io.Serializable
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding
import jp.pelvofen.databinding.RowOrderAndCountBinding

abstract class CountAndOrderHolder<Conditions : Serializable>(
    binding: RowOrderAndCountBinding,
    val recyclerView: RecyclerView,
    val inflater: LayoutInflater
) : NBHolder<Conditions, RowOrderAndCountBinding, NBFragment<*>>(binding) {
    /**
     * Ties the header layout to the RecyclerView; its moveThreshold is reused as the list's top
     * padding in visible.
     */
    val headerBehavior = RecyclerViewHeaderBehavior(
        recyclerView,
        44,
        binding.layoutHeader
    )

    abstract val orders: List<Order>
    abstract fun equalsOrder(order: Order): Boolean
    abstract fun onSelectedOrder(order: Order)

    init {
        binding.divider.gone()
        register(binding.txtOrder) {
            // Reads the abstract list once, so the labels, check icons, picks and preselected
            // index all refer to the same list.
            val orders = orders
            object : AbstractKindSpinnerAdapter(context, orders.map { it.name }) {
                override fun onCreateDropDownView(
                    position: Int,
                    convertView: View?,
                    parent: ViewGroup
                ): View {
                    val v = convertView?.let(RowKindSpinnerDropDownBinding::bind)
                        ?: RowKindSpinnerDropDownBinding.inflate(inflater, parent, false)
                    v.txtKind.text = getItem(position) as String
                    v.iconCheck.visibility =
                        ViewUtil.getVisible(View.INVISIBLE, equalsOrder(orders[position]))
                    return v.root
                }

                override fun onItemSelected(position: Int) {
                    onSelectedOrder(orders[position])
                }
            }.also {
                val v = view
                v.adapter = it
                v.onItemSelectedListener = it
                v.dropDownVerticalOffset = px(34)
                // Preselects the current order: when it is third in orders, the spinner starts at
                // index 2. If no order matches, no selection is set here.
                orders.find { equalsOrder(it) }?.let {
                    v.setSelection(orders.indexOf(it))
                }
            }
        }
    }

    fun showDivider() {
        binding.divider.visible()
    }

    fun hideDivider() {
        binding.divider.gone()
    }

    fun gone() {
        binding.layoutHeader.gone()
        // Sets the top padding to 0 so list content is not pushed down by a header that is now
        // hidden.
        recyclerView.setPadding(
            recyclerView.paddingLeft, 0, recyclerView.paddingRight, recyclerView.paddingBottom
        )
    }

    fun visible() {
        binding.layoutHeader.visible()
        recyclerView.setPadding(
            recyclerView.paddingLeft,
            headerBehavior.moveThreshold.toInt(),
            recyclerView.paddingRight,
            recyclerView.paddingBottom
        )
    }

    override fun onDestroy() {
        headerBehavior.onDestroy()
        super.onDestroy()
    }
}
