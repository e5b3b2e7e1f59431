/*
 * Shows a dialog listing the bookable time slots of each practitioner in one salon for one date,
 * above a horizontal strip of calendar days. show() puts the salon id and date into the arguments
 * and stores a supplier for the calendar list. onAfterCreateView sets up the vertical slot list,
 * loads the salon asynchronously and finds the schedule whose date matches the argument. It then
 * builds the calendar adapter and calls set(schedule), which fills practitionerList. exModel turns
 * each entry into a name header plus a slot row. The dialog dismisses itself if the salon, the
 * calendar or the matching day is missing.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord
import jp.pelvofen.app.model.Time
import jp.pelvofen.app.model.common.ExpandedListModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.PractitionerSchedule
import jp.pelvofen.app.model.salon.timeline.SalonSchedule
import jp.pelvofen.app.model.salon.timeline.Schedule
import jp.pelvofen.app.util.ExpandedItemAdder
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.GridItemDecoration
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.StickyHeaderAdapterDelegate
import jp.pelvofen.app.view.salon.CalendarHolderForTimeSelection
import jp.pelvofen.databinding.DialogTimeSelectionBinding

class TimeSelectionDialog<T: Schedule> : NBDialog<DialogTimeSelectionBinding>() {

    // Each practitioner is shown as a name header followed by its time slots.
    private val exModel by lazy {
        // Lazy, so practitionerList, which is declared below, is already initialised when this is
        // first read from onAfterCreateView.
        object : ExpandedListModel<Any, PractitionerItem>(practitionerList, handlerToAudible) {
            override fun addExpandedItems(adder: ExpandedItemAdder<Any>, position: Int, originItem: PractitionerItem) {
                // The name header is added before the slots; it is the row that the sticky-header
                // delegate can pin.
                adder.add(PractitionerName(originItem.practitioner.name))
                adder.add(originItem)
            }
        }
    }

    /**
     * Only set() rewrites this list, and it clears the list first.
     */
    private val practitionerList = ListModel<PractitionerItem>()

    /**
     * Stays null until the dictionary lookup succeeds; set() does nothing before then.
     */
    private var salon: Salon? = null

    private val salonId by lazy {
        // Bundle.getInt returns 0 when the key is absent.
        safeArguments.getInt(EXTRA_SALON_ID)
    }

    /**
     * Returning null makes the dialog dismiss once the salon has loaded.
     */
    var displayCalendar: () -> ListModel<T>? = {null}

    var selectedSchedule: Schedule? = null
        private set

    companion object {
        @JvmStatic
        fun <T: Schedule> show(salonId: Int, selectedDate: String, parent: DialogParent, displayCalendar: () -> ListModel<T>): TimeSelectionDialog<T> {
            // An analytics event is sent on every call, before the dialog is built.
            FirebaseManager.Event.DisplaySimpleCalendar.send()
            val dialog = TimeSelectionDialog<T>()
            dialog.arguments = Bundle().apply {
                putInt(EXTRA_SALON_ID, salonId)
                putString(EXTRA_DATE, selectedDate)
            }
            dialog.displayCalendar = displayCalendar
            NBDialog.show(dialog, parent)
            return dialog
        }

        private const val EXTRA_SALON_ID = "salon_id"
        private const val EXTRA_DATE = "date"
    }

    var onSelectedDatetimeCallback: (Long, ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord) -> Unit = {_,_, ->}
    /**
     * The property's own setter already compiles to setOnSelectedDatetimeCallback, so this method
     * is renamed on the JVM to avoid a signature clash.
     */
    @JvmName("assignOnSelectedDatetimeCallback")
    fun setOnSelectedDatetimeCallback(value: (Long, ServicesSalonsRecordPractitionerSimpleSalonPractitionerRecord) -> Unit) { onSelectedDatetimeCallback = value }

    override val widthRate: Float = 0.8f

    override val heightRate: Float = 0.6f

    override fun generateViewBinding(inflater: LayoutInflater): DialogTimeSelectionBinding {
        return DialogTimeSelectionBinding.inflate(inflater, null, false)
    }

    /**
     * Can be called again to switch days; it rebuilds the list from that schedule's spots.
     */
    fun set(schedule: Schedule) {
        val salon = salon ?: return
        selectedSchedule = schedule
        practitionerList.clear()
        // Fields are not zero-padded, so month 5 gives "5", not "05".
        binding.txtDate.text = String.format("%d/%d/%d(%s)", schedule.dateModel.year, schedule.dateModel.month, schedule.dateModel.day, schedule.dateModel.weekTitle)
        // Spots are keyed by practitioner id; ids not found among the salon's practitioners are
        // skipped by the continue.
        for (practitionerId in schedule.spots.keys) {
            // Only the time of day matters; the date is a fixed placeholder.
            practitionerList.add(PractitionerItem(salon.value.practitioners.find { it.id == practitionerId }?: continue, schedule.spots.getValue(practitionerId).map { Time.generate(String.format("2000-01-01 %s", it)) }, schedule))
        }
        practitionerList.notifyUpdate()
        // The empty label's visibility follows whether any practitioner remained after filtering.
        binding.txtEmpty.visibility = ViewUtil.getVisible(conditions = *booleanArrayOf(practitionerList.isEmpty()))
        binding.recyclerviewItems.scrollToPosition(0)
        // Rebinds the calendar strip after selectedSchedule has changed.
        binding.recyclerview.adapter?.notifyDataSetChanged()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        binding.txtClose.setOnClickListener {
            dismiss()
        }

        binding.recyclerviewItems.setAdapter(object : AbstractRecyclerAdapter(
            RecyclerItemHolderGenerator(layoutInflater) {this}.apply {
                register(PractitionerName::class.java, PractitionerNameHolder.Companion)
                register(PractitionerItem::class.java, PractitionerHolder.Companion)
            },
            exModel
        ), StickyHeaderAdapterDelegate {
            override val adapter: AbstractRecyclerAdapter get() {
                return this
            }
            override fun getParentView(): ViewGroup {
                return binding.viewItemsParent
            }
        })
        binding.recyclerviewItems.layoutManager = AnimationDisabledLinearLayoutManager(safeContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerviewItems.addItemDecoration(object : GridItemDecoration(1, 0, adapter = {binding.recyclerview.safeAdapter()}) {
            init {
                stickyHeaderInterface = binding.recyclerviewItems.adapter as StickyHeaderAdapterDelegate
            }
        })

        SalonDictionary.instance().get(salonId = salonId, callback = object : ResultCallback<Salon?>(this) {
            override fun success(response: Salon?) {
                if (response == null) {
                    this@TimeSelectionDialog.dismiss()
                    return
                }

                displayCalendar()?.let { calendar ->
                    calendar.find{it.dateModel.date == safeArguments.getString(EXTRA_DATE)}?.let {schedule ->
                        this@TimeSelectionDialog.salon = response
                        binding.txtSalonName.text = response.value.name

                        binding.recyclerview.layoutManager = AnimationDisabledLinearLayoutManager(safeContext, LinearLayoutManager.HORIZONTAL, false)
                        binding.recyclerview.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.HORIZONTAL).apply {
                            ViewUtil.getDrawable(R.drawable.divider_cream)?.let { drawable ->
                                setDrawable(drawable)
                            }
                        })
                        binding.recyclerview.adapter = AbstractRecyclerAdapter(RecyclerItemHolderGenerator(layoutInflater) {this@TimeSelectionDialog}.apply {
                            register(SalonSchedule::class.java, CalendarHolderForTimeSelection.Companion)
                            register(PractitionerSchedule::class.java, CalendarHolderForTimeSelection.Companion)
                        }, calendar)
                        // The scroll is posted so it runs after the new adapter and layout manager
                        // have taken effect. The index is never -1, because the schedule was found
                        // in this same calendar.
                        post {
                            binding.recyclerview.scrollToPosition(calendar.indexOfFirst {it.dateModel.date == schedule.dateModel.date})
                        }
                        set(schedule)
                    }
                }?:dismiss()
            }
        })
    }
}
