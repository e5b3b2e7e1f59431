/*
 * Full-screen dialog in which the user picks dates on a calendar view and one or more time ranges,
 * then passes the combined choice to onSearch and closes. Conditions given to show travel as a
 * serialized fragment argument and seed both the calendar and the time-range rows. TimeRangeModel
 * owns the list of rows; each add, edit or remove changes that list and then reload rebuilds every
 * row view from it. On search, bounds at either end of the time list become open bounds and fully
 * open ranges are dropped.
 */
package jp.pelvofen.app.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import jp.pelvofen.app.model.DateOfBirth
import jp.pelvofen.app.model.TimeList
import jp.pelvofen.app.model.TimeRange
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.DialogCalendarBinding
import jp.pelvofen.databinding.RowTimeRangeBinding

class CalendarDialog() : NBDialog<DialogCalendarBinding>() {

    override val fullScreenEnabled = true
    override val animationEnabled = true
    var onSearch: (CalendarConditions) -> Unit = {}
    /**
     * The property already compiles to a JVM setter named setOnSearch with the same signature, so
     * this function is renamed on the JVM to avoid the clash.
     */
    @JvmName("assignOnSearch")
    fun setOnSearch(value: (CalendarConditions) -> Unit) { onSearch = value }

    private inner class TimeRangeModel : Observable() {
        val selectedTimes = mutableListOf<TimeHolderItem>()

        /**
         * The first row is always created with removeEnabled false. The first given range fills
         * that row and each later one appends a new row, so two ranges give two rows. Null bounds
         * fall back to the ends of the time list.
         */
        fun init(conditions: CalendarConditions?) {
            add(false)

            if (conditions?.timeList?.isNotEmpty() == true) {
                conditions.timeList.forEachIndexed { index, time ->
                    if (index > 0) add()
                    selectedTimes.last().range.apply {
                        lower = time.lower ?: TimeList.instance().first
                        upper = time.upper ?: TimeList.instance().last
                    }
                }
            }

            reload()
        }

        /**
         * Calendar selection changes are passed on as updates from this model.
         */
        init {
            binding.calendar.model.registerObserver(AbstractObserver {
                this@TimeRangeModel.notifyUpdate()
            })
        }

        /**
         * Clears and recreates all row views from selectedTimes, so it must run after any change
         * to the list or to a range.
         */
        fun reload() = synchronized(this) {
            binding.viewAddedTime.removeAllViews()
            selectedTimes.forEach {
                TimeHolder(layoutInflater).apply {
                    setParentTraceable { this@CalendarDialog }
                    this@CalendarDialog.binding.viewAddedTime.addView(itemView)
                    notifyItemChanged(it)
                }
            }
            notifyUpdate()
        }

        fun remove(item: TimeHolderItem) {
            synchronized(this) {
                selectedTimes.remove(item)
            }
            reload()
        }

        /**
         * Only appends a full-span row; callers must call reload to show it.
         */
        fun add(removeEnabled: Boolean = true) {
            synchronized(this) {
                selectedTimes.add(TimeHolderItem(
                        TimeRange(
                                lower = TimeList.instance().first,
                                upper = TimeList.instance().last
                        ), removeEnabled))
            }
        }
    }

    private inner class TimeHolderItem(val range: TimeRange, val removeEnabled: Boolean = true)

    private inner class TimeHolder(inflater: LayoutInflater) : NBHolder<TimeHolderItem, RowTimeRangeBinding, CalendarDialog>(RowTimeRangeBinding.inflate(inflater, null, false)) {
        init {
            // Any touch is consumed, so the field never takes text input. Only ACTION_UP opens the
            // chooser, whose result is written into the row's range before the rows are redrawn.
            register(binding.editStart) { model ->
                view.setText(model.range.lower!!.description, TextView.BufferType.NORMAL)
                view.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) TimeRangeChooseDialog.show(true, model.range, parent) {
                        model.range.lower = it

                        timeRangeModel.reload()
                    }
                    true
                }
            }
            register(binding.editEnd) { model ->
                view.setText(model.range.upper!!.description, TextView.BufferType.NORMAL)
                view.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) TimeRangeChooseDialog.show(false, model.range, parent) {
                        model.range.upper = it

                        timeRangeModel.reload()
                    }
                    true
                }
            }
            // Removing drops the item from the shared list, and the model then redraws the
            // remaining rows.
            register(binding.btnRemove) { model ->
                setVisible(View.INVISIBLE, model.removeEnabled)
                view.setOnClickListener {
                    timeRangeModel.remove(model)
                }
            }
        }
    }

    /**
     * Null when the argument is missing or is not a CalendarConditions.
     */
    private val receivedConditions: CalendarConditions? by lazy {
        safeArguments.getSerializable(EXTRA_CONDITIONS) as? CalendarConditions
    }

    /**
     * Lazy so that the calendar binding it observes exists when it is first used.
     */
    private val timeRangeModel by lazy {
        TimeRangeModel()
    }


    override fun generateViewBinding(inflater: LayoutInflater): DialogCalendarBinding {
        return DialogCalendarBinding.inflate(inflater, null, false)
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        binding.calendar.init(this, receivedConditions?.dateList)

        binding.btnSearch.setOnClickListener {
            // Dates are sorted by threshold. Rows keep the order in which they were added.
            onSearch(CalendarConditions(
                binding.calendar.model.selectedDate.sortedBy { it.threshold },
                timeRangeModel.selectedTimes
                    .map { it.range }
                    // A bound at either end of the time list means "no limit"
                    .map {
                        // Bounds are compared by description. For a full-span row both bounds
                        // become null, and the next step drops that row.
                        TimeRange(
                            if (it.lower?.description == TimeList.instance().first.description) null else it.lower,
                            if (it.upper?.description == TimeList.instance().last.description) null else it.upper,
                        )
                    }
                    .mapNotNull {
                        if (it.lower != null || it.upper != null) it
                        else null
                    }
            ))
            dismiss()
        }
        binding.btnAddTime.setOnClickListener {
            timeRangeModel.add()
            timeRangeModel.reload()
        }
        binding.layoutParent.setOnClickListener {
            dismiss()
        }
        binding.btnClear.setOnClickListener {
            binding.calendar.model.clear()
        }

        // Runs after the calendar is set up and the listeners are attached, so that the first
        // reload shows the seeded rows.
        timeRangeModel.init(receivedConditions)
    }

    companion object {
        private const val EXTRA_CONDITIONS: String = "conditions"

        @JvmStatic
        fun show(
            parent: DialogParent, conditions: CalendarConditions? = null): CalendarDialog {
            FirebaseManager.Event.DisplayDatetimeSelect.send()
            return CalendarDialog().also {
                it.arguments = Bundle()
                // This key must match EXTRA_CONDITIONS, which receivedConditions reads.
                it.arguments?.putSerializable("conditions", conditions)
                NBDialog.show(it, parent)
            }
        }

        @JvmStatic
        fun show(parent: DialogParent, dateList: List<DateOfBirth> = arrayListOf(), timeList: List<TimeRange> = arrayListOf()): CalendarDialog {
            // With the default empty timeList, only the fixed full-span row appears.
            return show(parent, CalendarConditions(dateList, timeList))
        }
    }
}
