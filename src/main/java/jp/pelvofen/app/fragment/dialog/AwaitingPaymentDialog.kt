/*
 * Shows a dialog listing the reservation histories whose ids are passed in, with a spacer between
 * rows. The companion's show stores the ids in the arguments, and a static flag stops a second
 * dialog from opening until the first is dismissed. onAfterCreateView filters
 * ReservationHistories.instance() by those ids and fills the list model. The expanded model turns
 * that model into the adapter's rows. The adapter draws each row with the holder registered for
 * its class.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.salon.reservation.ReservationHistories
import jp.pelvofen.app.model.salon.reservation.ReservationHistoryItem
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.Divider
import jp.pelvofen.app.view.common.DividerHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.databinding.DialogAwaitingPaymentBinding

class AwaitingPaymentDialog : AbstractListModelDialog<DialogAwaitingPaymentBinding>() {

    companion object {
        private const val EXTRA_ID = "reservation_history_id"
        /**
         * Shared by every instance: it is set before showing and cleared only by the dismiss
         * callback, so calls to show while a dialog is up return without effect.
         */
        private var displayFlag = false
        fun show(reservationHistoryIds: IntArray, parent: DialogParent) {
            if (displayFlag) {
                return
            }
            displayFlag = true
            val dialog = AwaitingPaymentDialog()
            dialog.arguments = Bundle().apply {
                putIntArray(EXTRA_ID, reservationHistoryIds)
            }
            show(dialog, parent)
            dialog.dismissCallback = {
                displayFlag = false
            }
        }
    }

    override fun generateViewBinding(inflater: LayoutInflater): DialogAwaitingPaymentBinding {
        return DialogAwaitingPaymentBinding.inflate(inflater, null, false)
    }

    val model = ListModel<ReservationHistoryItem>()

    override val recyclerView: RecyclerView
        get() = binding.recyclerview
    /**
     * Each reservation becomes its own row followed by an 8-unit Divider, except after the last
     * one. For example, three reservations give five rows: item, divider, item, divider, item.
     */
    private val exModel by lazy {
        object : ExpandedListModel<Any, ReservationHistoryItem>(
            model, handlerToAudible
        ) {
            override fun addExpandedItems(
                adder: ExpandedItemAdder<Any>,
                position: Int,
                originItem: ReservationHistoryItem
            ) {
                adder.add(originItem)
                if (position < model.lastIndex) {
                    adder.add(Divider(8))
                }
            }
        }
    }

    override fun createAdapter(): AbstractRecyclerAdapter {
        return AbstractRecyclerAdapter(holderGenerator, exModel)
    }

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<DialogFragment>) {
        // Both row classes produced by exModel need a holder registered here, or the adapter has
        // nothing to draw them with.
        manager.register(Divider::class.java, DividerHolder)
        manager.register(ReservationHistoryItem::class.java, AwaitingPaymentHolder)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        val ids = safeArguments.getIntArray(EXTRA_ID)
        // A missing id array and a filter with no matches both close the dialog instead of showing
        // an empty list. Ids with no matching reservation are dropped, and rows follow the order
        // of ReservationHistories, not the order of the ids.
        if (ids == null) {
            dismiss()
            return
        }
        val targetReservations = ReservationHistories.instance().filter {
            ids.contains(it.reservation.id)
        }
        if (targetReservations.isEmpty()) {
            dismiss()
            return
        }

        binding.btnClose.setOnClickListener {
            dismiss()
        }

        // Clearing first keeps rows from being duplicated when the view is created again.
        // notifyUpdate runs once, after both changes.
        model.clear()
        model.addAll(targetReservations)
        model.notifyUpdate()
    }
}
