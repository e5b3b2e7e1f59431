/*
 * Builds the header row of the design search results, with an order spinner and an area button.
 * The spinner is filled from the subclass's orders, with the current one marked and preselected.
 * The area button's look and click depend on whether the conditions hold an area. Pressing a set
 * area clears it; otherwise a place dialog opens and its choice goes to onSelectedArea. gone and
 * visible switch the header and the RecyclerView's top padding together, and headerBehavior is
 * torn down in onDestroy.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.fragment.timeline.DesignSearchResultFragment
import jp.pelvofen.app.model.Order
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.model.salon.search.SalonSearchConditions
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.RowDesignSearchResultHeaderBinding
import jp.pelvofen.databinding.RowKindSpinnerDropDownBinding

abstract class DesignSearchResulHeaderHolder(
    binding: RowDesignSearchResultHeaderBinding,
    val recyclerView: RecyclerView,
    val inflater: LayoutInflater
) : NBHolder<PhotoSearchConditions, RowDesignSearchResultHeaderBinding, DesignSearchResultFragment>(binding) {
    val headerBehavior = RecyclerViewHeaderBehavior(
        recyclerView,
        44,
        binding.layoutHeader
    )

    abstract val orders: List<Order>
    abstract fun equalsOrder(order: Order): Boolean
    abstract fun onSelectedOrder(order: Order)
    abstract fun onSelectedArea(area: CommonConditionsToSalons?)

    init {
        register(binding.txtOrder) {
            // Reads the abstract list once, so the spinner labels, check marks, picks and
            // preselected index use the same list.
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
                // Sets the spinner to the current order's index; nothing is preselected when no
                // order matches.
                orders.find { equalsOrder(it) }?.let {
                    v.setSelection(orders.indexOf(it))
                }
            }
        }

        // Runs with each bound model and replaces the click listener, so a click tests the
        // conditions of the latest model.
        register(binding.btnArea) { model ->
            view.setOnClickListener {
                if (model.areaConditions.hasArea) {
                    // With an area set, the button acts as a clear: null is passed as the new
                    // area, and the same model then goes to updatable.
                    onSelectedArea(null)
                    updatable(model)
                } else {
                    FirebaseManager.Event.DesignSearchResultNarrowBySalon.send()
                    areaEdit()
                }
            }

            // Styles the button from the same flag: primary colors for a set area, neutral colors
            // otherwise.
            val hasArea = model.areaConditions.hasArea
            view.editAppearance {
                editCorner(16, if (hasArea) R.color.primary_50 else R.color.light)
                editStroke(if (hasArea) R.color.primary_400 else R.color.secondary_300)
            }
            view.setTextColor(ViewUtil.getColor(if (hasArea) R.color.primary_400 else R.color.secondary_900))
        }
    }

    fun areaEdit() {
        // Opens the dialog with fresh SalonSearchConditions, so it does not start from the model's
        // current area.
        val areaDialog = PlaceSelectionDialog.show(parent, SalonSearchConditions())
        areaDialog.setOnSelected {
            onSelectedArea(it)
        }
        areaDialog.setOnClickCandidate {
            // A picked candidate is wrapped in new SalonSearchConditions before it reaches
            // onSelectedArea, like a full selection.
            onSelectedArea(SalonSearchConditions(it))
        }
    }

    fun gone() {
        binding.layoutHeader.gone()
        recyclerView.setPadding(
            recyclerView.paddingLeft, 0, recyclerView.paddingRight, recyclerView.paddingBottom
        )
    }

    fun visible() {
        binding.layoutHeader.visible()
        // Moves list content down by the header's moveThreshold so the first row starts below the
        // shown header.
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
