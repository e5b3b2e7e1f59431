/*
 * Drives a bottom sheet that lists a salon's menus and offers two buttons: one reserves those
 * menus, the other opens menu selection for the salon. show stores the salon and menus, sets the
 * button label and calls Model.reload, which fetches a tax rate, rebuilds the MenuItems and
 * notifies. ExpandedModel wraps Model so the adapter receives a Header plus each MenuItem. While
 * salon and menus are both set, later show calls are ignored; collapsing the sheet or pressing a
 * button clears them.
 */
package jp.pelvofen.app.view.sheet

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordSalonRecord
import jp.pelvofen.app.fragment.salon.reservation.ReservationHistoryFragment
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.TaxRate
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.HandlerToAudible
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.MenuItem
import jp.pelvofen.app.view.salon.ReBookingMenuHolder
import jp.pelvofen.databinding.BottomSheetReservationBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior

class RebookingBottomSheet(
    val binding: BottomSheetReservationBinding,
    val parent : () -> ReservationHistoryFragment
) {
    private val model = Model()
    /**
     * Created on first use, which happens when init builds the adapter and reads
     * parent().handlerToAudible.
     */
    private val exModel by lazy {
        ExpandedModel(model, parent().handlerToAudible)
    }
    private val holderGenerator = RecyclerItemHolderGenerator<ReservationHistoryFragment>(
        parent().layoutInflater,
        parent
    )
    /**
     * BottomSheetBehavior.from throws if the root view has no BottomSheetBehavior in its layout
     * params.
     */
    private val behavior = BottomSheetBehavior.from(binding.root)
    /**
     * Captured before any show call so a single-menu show can restore the layout's own label after
     * a multi-menu label was set.
     */
    private val defaultReservationText = binding.btnReservation.text

    init {
        binding.viewKnob.editAppearance {
            editCorner(4, R.color.secondary_300)
        }
        binding.mainList.adapter = AbstractRecyclerAdapter(
            holderGenerator,
            exModel
        )
        binding.mainList.layoutManager = AnimationDisabledLinearLayoutManager(
            parent().safeContext,
            RecyclerView.VERTICAL,
            false
        )

        // MenuItem and Header are the two item types ExpandedModel adds, so each needs a holder
        // factory.
        holderGenerator.register(
            MenuItem::class.java,
            ReBookingMenuHolder
        )
        holderGenerator.register(
            Header::class.java,
            HeaderHolder
        )

        behavior.addBottomSheetCallback(object :
            BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Collapsing clears the stored request without hiding the sheet, so the next show
                // call is accepted again.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    this@RebookingBottomSheet.salon = null
                    this@RebookingBottomSheet.menus = null
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        binding.btnReservation.setOnClickListener {
            // A click after close or collapse finds null here and does nothing.
            val salon = this.salon ?: return@setOnClickListener
            val menus = this.menus ?: return@setOnClickListener
            FirebaseManager.Event.ActionTapReserveHistoryReBooking.send()
            // Every listed menu's id is passed, so ids 3 and 7 become an ArrayList of 3 and 7.
            SalonReservationActivity.startActivity(
                parent().homeActivity,
                salonId = salon.id,
                menuIds = ArrayList(menus.map { it.id })
            )
            close()
        }

        binding.btnChooseMenu.setOnClickListener {
            val salon = this.salon ?: return@setOnClickListener
            // menus is checked only as a guard; no menu ids are passed, so the reservation screen
            // opens with none preselected.
            this.menus ?: return@setOnClickListener
            FirebaseManager.Event.ActionTapReserveHistoryMenu.send()
            SalonReservationActivity.startActivity(parent().homeActivity, salonId = salon.id)
            close()
        }
    }

    /**
     * Their null initializers run after init, but init only registers callbacks that read these
     * fields later.
     */
    private var salon : ServicesSalonsRecordSalonRecord? = null
    private var menus: List<ServicesRecordsSalonsMenusSalonMenuRecord>? = null

    /**
     * Hides the sheet and resets the stored request so a new show call is accepted.
     */
    private fun close() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        salon = null
        menus = null
    }

    fun show(menus: List<ServicesRecordsSalonsMenusSalonMenuRecord>, salon: ServicesSalonsRecordSalonRecord) {
        // Ignores a request while a previous one is still stored, such as a second call before
        // collapse or close.
        if (this.salon != null && this.menus != null) return
        this.salon = salon
        this.menus = menus
        // With 3 menus the label shows the count 3; with 0 or 1 menus it goes back to the default
        // text.
        if (menus.size > 1) {
            binding.btnReservation.text = String.format("このメニューで予約する(%d選択中)", menus.size)
        } else {
            binding.btnReservation.text = defaultReservationText
        }
        // The list is refilled in reload's callback, which can run after the sheet has expanded.
        model.reload(menus, salon)
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    class Model : ListModel<MenuItem>() {
        override fun removeAt(i: Int): MenuItem {
            return super.removeAt(i)
        }

        /**
         * Reloads TaxRate in launch's run block, then rebuilds the list in the callback; a null
         * rate leaves the current items as they were.
         */
        fun reload(menus: List<ServicesRecordsSalonsMenusSalonMenuRecord>, salon: ServicesSalonsRecordSalonRecord) {
            // Fetch the current tax rate first, then rebuild the menu items with it
            launch(run = {
                TaxRate.instance().reload()
            }) { result ->
                val taxRate = result.value
                if (taxRate != null) {
                    // Locks on this Model so clear, addAll and notifyUpdate run as one step for
                    // code that synchronizes on the same object.
                    synchronized(this) {
                        clear()
                        addAll(menus.map {
                            // Each MenuItem gets a Tax made from the salon's tax indication and
                            // the fetched rate.
                            val tax = Tax(salon.taxIndication, taxRate)
                            MenuItem(it, tax, salon.booking)
                        })
                        notifyUpdate()
                    }
                }
            }
        }
    }

    private inner class ExpandedModel(origin: Model, handle: HandlerToAudible) :
        ExpandedListModel<Any, MenuItem>(origin, handle) {
        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // Adds one Header for each origin update, ahead of the items this class adds.
            adder.add(Header())
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: MenuItem) {
            // Each MenuItem is passed through unchanged, one row per menu.
            adder.add(originItem)
        }
    }
}
