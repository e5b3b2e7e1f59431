/*
 * Steps the user through choosing an option for each replacement needed by the chosen menus, one
 * replacement per page. Replacements gathers the distinct replacements from the form's menus and
 * holds only the one at the current index. ExpandedReplacements turns it into a header, a section
 * with its options and a fixed extra option. choice writes the picked option into
 * form.replacements and moves forward, handing off to the calendar after the last page. homeUp
 * steps back through the pages and leaves the screen only from the first one, and an observer
 * keeps the activity title in step with the index.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import jp.pelvofen.R
import jp.pelvofen.adapter.core.ExpandedItemAdder
import jp.pelvofen.kotlin.activity.SalonReservationActivity
import jp.pelvofen.kotlin.fragment.core.AbstractListFragment
import jp.pelvofen.kotlin.model.Section
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.ExpandedListModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Underline
import jp.pelvofen.kotlin.model.common.UnderlineHolder
import jp.pelvofen.kotlin.model.salon.Option
import jp.pelvofen.kotlin.model.salon.Replacement
import jp.pelvofen.kotlin.model.salon.reservation.ReservationFormModel
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.SectionHolder
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.binder.salon.reservation.Header
import jp.pelvofen.kotlin.view.binder.salon.reservation.HeaderHolder

class ReservationSelectOptionFragment : AbstractListFragment() {
    /**
     * Set only in the reservationFormModel callback; code that reads it before then throws.
     */
    lateinit var formModel: ReservationFormModel

    private val reservationActivity get() = safeActivity as SalonReservationActivity

    override fun createAdapter() =
        AbstractRecyclerAdapter(holderGenerator, model)

    override fun registerViewHolder(manager: RecyclerItemHolderGenerator<Fragment>) {
        manager.register(OptionItem::class.java, SalonMenuOptionHolder)
        manager.register(Section::class.java, SectionHolder)
        manager.register(Header::class.java, HeaderHolder)
        manager.register(Underline::class.java, UnderlineHolder)
    }

    /**
     * Drops every replacement choice recorded so far, then leaves through the base class's back
     * handling.
     */
    fun superHomeUp() : Boolean {
        formModel.form.replacements.clear()
        return super.homeUp()
    }

    /**
     * Returns what previous returns: false when it only moved back a page inside this screen.
     */
    override fun homeUp() = originModel.previous()

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        reservationActivity.setFooterView(null, 0)
        // Runs on each model update, so with three replacements and index 1 the title ends in
        // "(2/3)".
        originModel.registerObserver(AbstractObserver(this) {
            reservationActivity.title = originModel.title
        })
        reservationActivity.reservationFormModel {
            formModel = it
            originModel.reload()
            reservationActivity.sendEvent(screen = SalonReservationActivity.Screen.Option)
        }
    }

    override fun onBeforeDestroyView() {
        super.onBeforeDestroyView()
        // Both models had observers tied to this view, so they are removed before the view goes
        // away.
        originModel.unregisterAllObserver()
        model.unregisterAllObserver()
    }

    override fun getLayoutResourceId() = R.layout.fragment_salon_reservation_select_option

    inner class Replacements : ListModel<Replacement>() {
        private var index = 0

        /**
         * Lazy, so it is built once from the menus on first access and later menu changes are not
         * seen. Replacements are de-duplicated by id, keeping the first: menus holding ids [1, 2]
         * and [2] give keys 1 and 2, in order of first appearance.
         */
        val replacementMap by lazy {
            formModel.form.menus.values
                .flatMap { it.replacements }
                .groupBy { it.id }
                .mapValues { it.value.first() }
        }

        val replacementCount get() = replacementMap.keys.size

        val title get() = "付替オフ選択(${index + 1}/${replacementCount})"

        @Synchronized
        fun reload() {
            clear()
            // Shows only the replacement whose key is at the current index in the map's key order.
            replacementMap[replacementMap.keys.elementAt(index)]?.let { add(it) }
            notifyUpdate()
        }

        fun next() {
            // On the last page the flow moves to the calendar instead of advancing; with two
            // replacements, index 1 hands off.
            if (index >= replacementCount - 1) {
                reservationActivity.replaceCalendar()
            } else {
                index++
                reload()
            }
        }

        fun previous(): Boolean {
            // Only from the first page does back leave the screen, and that clears the recorded
            // choices.
            if (index == 0) {
                return superHomeUp()
            } else {
                index--
                reload()
            }
            // false tells the caller that back was handled by moving to the previous page.
            return false
        }

        fun choice(option: Option) {
            // The map is keyed by the Replacement object of the current page, so choosing again on
            // the same page overwrites the earlier option.
            formModel.form.replacements[replacementMap.getValue(replacementMap.keys.elementAt(index))] = option
            next()
        }
    }

    inner class ExpandedReplacements(origin : Replacements): ExpandedListModel<Any, Replacement> (origin, handlerToAudible) {
        override fun onBeforeOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            adder.add(Header(R.drawable.ic_reservation_step1))
        }

        override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: Replacement) {
            val name = originItem.name
            val options = originItem.options

            adder.add(Section(name))
            options.forEach {
                adder.add(OptionItem(option = it, tax = formModel.tax))
            }
        }

        override fun onAfterOriginModelUpdate(adder: ExpandedItemAdder<Any>) {
            adder.add(Underline.space(12))
            // This fixed option is appended after every update, whatever replacement is shown.
            val noOption = Option("オフなし", 0, 0, true)
            adder.add(OptionItem(option = noOption, tax = formModel.tax))
            adder.add(Underline.space(8))
        }
    }

    val originModel by lazy { Replacements() }
    /**
     * Wraps originModel, so updates to Replacements rebuild the rows shown by the adapter.
     */
    private val model by lazy { ExpandedReplacements(originModel) }
}
