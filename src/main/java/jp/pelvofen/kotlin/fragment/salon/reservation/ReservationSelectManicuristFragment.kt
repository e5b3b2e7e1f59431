/*
 * Shows the salon's practitioners as a list to pick from during a reservation and records the
 * choice on the shared reservation form. Once the activity hands over the ReservationFormModel,
 * ManicuristListModel reloads from the salon's practitioners and works out which ones are
 * disabled. The inner Model expands that list into rows: a step header and spacer first, then one
 * row per practitioner, then an optional "unselected" row and a spacer. next stores the pick and
 * moves on, and homeUp clears it; formModel has to be set before reload or next runs.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.salon.Practitioner
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.salon.reservation.Header
import jp.pelvofen.kotlin.view.binder.salon.reservation.HeaderHolder

class ReservationSelectManicuristFragment : AbstractListFragment() {
    /**
     * Assigned only inside the reservationFormModel callback, so reading it before that callback
     * fires throws.
     */
    private lateinit var formModel: ReservationFormModel
    val reservationActivity get() = safeActivity as SalonReservationActivity

    override fun createAdapter() =
        AbstractRecyclerAdapter(holderGenerator, model)

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ReservationPractitioner::class.java, PractitionerHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(PractitionerUnselected::class.java, PractitionerUnselectedHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    inner class Model(val originModel: ManicuristListModel) :
        ExpandedListModel<Any, Practitioner>(originModel, handlerToAudible) {

        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            adder.add(Header(R.drawable.ic_reservation_step1))
            adder.add(Underline.space(12))
        }

        override fun addExpandedItems(
            adder: ExpandedItemAdder<Any>,
            position: Int,
            originItem: Practitioner
        ) {
            adder.add(ReservationPractitioner(originItem, formModel.tax))
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            // The "unselected" row is offered only when the salon's booking settings do not
            // require naming a practitioner.
            if (!formModel.data.salon.booking.namingRequired) {
                adder.add(PractitionerUnselected())
            }
            adder.add(Underline.space(8))
        }
    }

    val model by lazy { Model(ManicuristListModel()) }

    /**
     * Writes the choice onto the shared form, then goes to menu selection if no menus are chosen
     * yet, and to the calendar otherwise.
     */
    fun next(practitioner: Practitioner) {
        formModel.form.practitioner = practitioner
        reservationActivity.replaceFragment(
            when (formModel.form.menus.isEmpty()) {
                true -> ReservationSelectMenuFragment::class.java
                else -> ReservationSelectCalendarFragment::class.java
            }
        )
    }

    override fun homeUp(): Boolean {
        // Clears the pick so going back does not leave a stale practitioner on the shared form.
        formModel.form.practitioner = null
        return super.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        reservationActivity.setFooterView(null, 0)
        // The reload and the screen event wait for the form model, because the list is built from
        // its salon data.
        reservationActivity.reservationFormModel {
            formModel = it
            model.originModel.reload()
            reservationActivity.sendEvent(screen = SalonReservationActivity.Screen.Manicurist)
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        reservationActivity.title = "ネイリスト選択"
    }

    override fun getLayoutResourceId() = R.layout.fragment_salon_reservation_select_manicurist

    inner class ManicuristListModel :
        ListModel<Practitioner>() {
        /**
         * Ids of practitioners that are listed but shown disabled; enabled just tests membership
         * here.
         */
        private val isOutOfOfferingIds = mutableSetOf<Int>()

        fun enabled(practitioner: Practitioner) = !isOutOfOfferingIds.contains(practitioner.id)

        @Synchronized
        fun reload() {
            // Cleared together with the list so repeated reloads do not pile up ids. An empty
            // assignable set restricts nobody: with assignable ids {3, 4}, practitioner 5 is
            // disabled, but with an empty set only isOutOfOffering disables it.
            isOutOfOfferingIds.clear()
            clear()
            // Practitioners out of offering, or not among the assignable ones, are shown disabled
            formModel.data.salon.practitioners
                .filter { practitioner ->
                    practitioner.isOutOfOffering ||
                            formModel.assignablePractitionerIds.isNotEmpty() &&
                            !formModel.assignablePractitionerIds.contains(practitioner.id)
                }
                .forEach {
                    isOutOfOfferingIds.add(it.id)
                }

            // Every practitioner is added, disabled ones included; enabled is what tells them
            // apart.
            addAll(formModel.data.salon.practitioners)
            notifyUpdate()
        }
    }
}
