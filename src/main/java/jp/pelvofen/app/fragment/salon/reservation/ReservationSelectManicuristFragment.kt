/*
 * Runs the manicurist step of the salon reservation flow. The activity's booking model and
 * reservation info are loaded into OriginModel, which records which practitioners to disable.
 * Model then expands that single origin item into the header, practitioner rows, an optional
 * "unselected" row and spacers. next stores the chosen practitioner, which may be null, in the
 * booking form and moves on to the menu or calendar step. homeUp clears that stored practitioner
 * before leaving.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.Underline
import jp.pelvofen.app.model.common.UnderlineHolder
import jp.pelvofen.app.model.salon.Tax
import jp.pelvofen.app.model.salon.reservation.BookingModel
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.salon.reservation.Header
import jp.pelvofen.app.view.salon.reservation.HeaderHolder
import jp.pelvofen.databinding.FragmentSalonReservationSelectManicuristBinding

class ReservationSelectManicuristFragment : AbstractListFragment<FragmentSalonReservationSelectManicuristBinding>() {

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonReservationSelectManicuristBinding =
            FragmentSalonReservationSelectManicuristBinding.inflate(inflater, null, false)

    inner class OriginItem(val v: ServicesReservationReservationInfoRecord) : Observable()

    inner class OriginModel : ListModel<OriginItem>() {

        // Ids of practitioners to disable; rebuilt from scratch on every set call.
        private val isOutOfOfferingIds = mutableSetOf<Int>()

        // True unless the id was recorded by the last set; before any set, every practitioner
        // counts as enabled.
        fun enabled(practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord) =
                practitioner.id !in isOutOfOfferingIds

        fun set(model: BookingModel, data: ServicesReservationReservationInfoRecord) {
            isOutOfOfferingIds.clear()
            // Practitioners out of offering or not in the assignable list are disabled
            for (practitioner in data.salon.practitioners) {
                // An empty assignable list means no restriction; otherwise a practitioner is
                // rejected when its id is absent, e.g. assignable [3, 5] rejects id 4 and keeps id
                // 5 unless it is out of offering.
                val rejected = if (model.assignablePractitionerIds.isEmpty()) false
                               else model.assignablePractitionerIds.all { v -> v != practitioner.id }
                if (!rejected && !practitioner.outOfOffering) { continue }
                isOutOfOfferingIds.add(practitioner.id)
            }
            // Replaces the contents under the model's lock so the list holds exactly one origin
            // item, then notifies so the expanded list is rebuilt.
            synchronized(this) { clear(); add(OriginItem(data)); notifyUpdate() }
        }
    }

    inner class Model(val originModel: OriginModel)
        : ExpandedListModel<Any, OriginItem>(originModel, handlerToAudible) {

        /**
         * Row order is header, 12 spacer, one row per practitioner in salon order, the unselected
         * row, then an 8 spacer; disabled practitioners are still added, and only enabled tells
         * them apart.
         */
        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            adder.add(Header(R.drawable.reservation_step_manicurist))
            adder.add(Underline.space(12))
            for (v in originItem.v.salon.practitioners) {
                // Every row gets a Tax built from the same salon indication and reservation rate.
                adder.add(ReservationPractitioner(v, Tax(originItem.v.salon.taxIndication, originItem.v.taxRate)))
            }
            // The option to pick no one is offered only when the salon does not require naming a
            // practitioner.
            if (!originItem.v.salon.booking.namingRequired) {
                adder.add(PractitionerUnselected())
            }
            adder.add(Underline.space(8))
        }
    }

    /**
     * Single instance shared by the adapter and onAfterCreateView, so the data set there is what
     * the list shows.
     */
    val model: Model by lazy { Model(OriginModel()) }

    private val reservationActivity: SalonReservationActivity
        get() = safeActivity as SalonReservationActivity

    override fun createAdapter() = AbstractRecyclerAdapter(holderGenerator, model)

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(ReservationPractitioner::class.java, PractitionerHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(PractitionerUnselected::class.java, PractitionerUnselectedHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    fun next(practitioner: ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord?) {
        reservationActivity.get { model, _ ->
            model.form.practitioner = practitioner
            // With no menus chosen yet the flow goes to menu selection; otherwise it skips
            // straight to the calendar.
            reservationActivity.replaceFragment(if (model.form.menus.isEmpty()) ReservationSelectMenuFragment::class.java
                            else ReservationSelectCalendarFragment::class.java)
        }
    }

    override fun homeUp() : Boolean {
        // Cleared before navigating back so the form does not keep a choice from this step.
        reservationActivity.get { model, _ -> model.form.practitioner = null }
        return super.homeUp()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        reservationActivity.setFooterView(null, 0)
        reservationActivity.get { model, data ->
            this@ReservationSelectManicuristFragment.model.originModel.set(model, data)
            reservationActivity.sendEvent(screen = SalonReservationActivity.Screen.Manicurist)
        }
    }

    override fun onAfterResume() {
        super.onAfterResume()
        // Reset on every resume, so the title is restored when returning from a later step.
        reservationActivity.apply { title = "担当者選択" }
    }
}
