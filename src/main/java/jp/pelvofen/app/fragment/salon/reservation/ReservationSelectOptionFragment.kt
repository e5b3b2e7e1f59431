/*
 * Shows one screen per replacement option in turn before the reservation calendar. OriginModel
 * gathers one replacement per id from the selected menus and keeps an index into them.
 * ExpandedReplacements renders the current replacement's options plus a fixed no-option row.
 * choice records the option for the current replacement and advances; past the last replacement
 * the activity switches to the calendar. Back steps to the previous replacement, or on the first
 * one clears every recorded choice and leaves. The title observer added in onAfterCreateView is
 * removed in onBeforeDestroyView.
 */
package jp.pelvofen.app.fragment.salon.reservation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.activity.SalonReservationActivity
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordReplacement
import jp.pelvofen.app.api.generated.ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption
import jp.pelvofen.app.api.generated.ServicesReservationReservationInfoRecord
import jp.pelvofen.app.fragment.core.AbstractListFragment
import jp.pelvofen.app.model.Section
import jp.pelvofen.app.model.common.AbstractObserver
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
import jp.pelvofen.app.view.common.SectionHolder
import jp.pelvofen.app.view.salon.reservation.Header
import jp.pelvofen.app.view.salon.reservation.HeaderHolder
import jp.pelvofen.databinding.FragmentSalonReservationSelectOptionBinding

class ReservationSelectOptionFragment : AbstractListFragment<FragmentSalonReservationSelectOptionBinding>() {

    override val recyclerView: RecyclerView
        get() = binding.mainList

    override fun generateViewBinding(inflater: LayoutInflater): FragmentSalonReservationSelectOptionBinding =
            FragmentSalonReservationSelectOptionBinding.inflate(inflater, null, false)

    inner class OriginItem(val v: ServicesReservationReservationInfoRecord) : Observable()

    inner class OriginModel : ListModel<OriginItem>() {

        // index is the 0-based position of the replacement on screen; count is the number of
        // distinct replacement ids.
        private var index = 0; private val count: Int get() = replacements.keys.size

        private val replacements = mutableMapOf<Int, ServicesRecordsSalonsMenusSalonMenuRecordReplacement>()

        // mutableMapOf keeps insertion order, so index follows the order ids were first met; an
        // empty map yields null.
        val replacement: ServicesRecordsSalonsMenusSalonMenuRecordReplacement? get() = replacements.keys.elementAtOrNull(index)?.let { replacements[it] }
        // For index 1 of 3 this gives "(2/3)"; with no replacements it reads "(1/0)".
        val title: String get() = "付替オフ選択(${index + 1}/$count)"

        fun set(model: BookingModel, data: ServicesReservationReservationInfoRecord) {
            synchronized(this) {
                index = 0; replacements.clear()
                // One replacement per id, the first one found across the selected menus
                for ((id, replacement) in model.form.menus.values.flatMap { it.replacements }
                        .groupBy { it.id }) { replacements[id] = replacement.first() }
                clear(); add(OriginItem(data)); notifyUpdate()
            }
        }

        fun next() {
            // At the last index, or at once when count is 0, the calendar replaces this screen and
            // index is left unchanged; with count 3, index 2 goes to the calendar.
            if (index >= count - 1) { reservationActivity.replaceCalendar(); return }
            synchronized(this) { index++; notifyUpdate() }
        }

        fun previous(): Boolean {
            // On the first screen the result of leaving the fragment is returned; stepping back
            // within the list returns false.
            if (index == 0) return superHomeUp()
            synchronized(this) { index--; notifyUpdate() }
            return false
        }

        fun choice(option: ServicesRecordsSalonsMenusSalonMenuRecordReplacementOption) {
            // With no current replacement nothing is stored, but the flow still advances.
            replacement?.let { r -> reservationActivity.get { model, _ -> model.form.replacements[r] = option } }
            next()
        }
    }

    inner class ExpandedReplacements(origin: OriginModel)
        : ExpandedListModel<Any, OriginItem>(origin, handlerToAudible) {

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: OriginItem) {
            val tax = Tax(originItem.v.salon.taxIndication, originItem.v.taxRate)
            adder.add(Header(R.drawable.reservation_step_manicurist))
            // Reads the fragment's current replacement rather than the origin item, so an index
            // change plus notifyUpdate re-renders a different section.
            this@ReservationSelectOptionFragment.originModel.replacement?.let {
                adder.add(Section(it.name))
                for (v in it.options) adder.add(OptionItem(v, tax))
            }
            adder.add(Underline.space(12))
            // The no-option row is always present, even when there is no current replacement.
            adder.add(OptionItem(BookingModel.noOption, tax))
            adder.add(Underline.space(8))
        }
    }

    val originModel: OriginModel by lazy { OriginModel() }

    private val model: ExpandedReplacements by lazy { ExpandedReplacements(originModel) }

    private val reservationActivity: SalonReservationActivity
        get() = safeActivity as SalonReservationActivity

    override fun createAdapter() = AbstractRecyclerAdapter(holderGenerator, model)

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(OptionItem::class.java, SalonMenuOptionHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    fun superHomeUp(): Boolean {
        // Drops every recorded replacement choice, not only the current one.
        reservationActivity.get { model, _ -> model.form.replacements.clear() }
        return super.homeUp()
    }

    /**
     * Back first walks back through the replacements and leaves only from the first.
     */
    override fun homeUp() = originModel.previous()

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        reservationActivity.setFooterView(null, 0)
        // Registered before set runs, so the update from set and each later index change refreshes
        // the title.
        originModel.registerObserver(AbstractObserver(this) { reservationActivity.title = originModel.title })
        reservationActivity.get { model, data ->
            originModel.set(model, data)
            reservationActivity.sendEvent(screen = SalonReservationActivity.Screen.Option)
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Both models drop their observers so they no longer hold on to the destroyed view.
        originModel.unregisterAllObserver()
        model.unregisterAllObserver()
    }
}
