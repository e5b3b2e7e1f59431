/*
 * Shows a full-screen dialog where the user picks dates on a calendar plus a list of time ranges,
 * then passes them to the onSearch callback. show stores the conditions and the limited flag in
 * the arguments Bundle, and lazy properties read them back. onAfterCreateView starts the calendar
 * with the received dates, then TimeRangeModel builds one row per range. TimeRangeModel forwards
 * calendar changes as its own updates, so one observer can track both dates and times and refresh
 * the search button in limited mode.
 */
package jp.pelvofen.kotlin.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.DateOfBirth
import jp.pelvofen.kotlin.model.TimeList
import jp.pelvofen.kotlin.model.TimeRange
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.view.NBCalendarView
import jp.pelvofen.kotlin.view.NbButton
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.kotlin.view.binder.ViewBinder
import jp.pelvofen.view.MyEditTextView
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick

class CalendarDialog : AbstractDialog() {
    companion object {
        private const val EXTRA_CONDITIONS = "conditions"
        private const val EXTRA_LIMITED = "limited"

        @JvmStatic
        fun show(
            parent: DialogParent,
            conditions: CalendarConditions? = null,
            limited: Boolean
        ): CalendarDialog {
            // Values go into the arguments Bundle rather than fields, and are read back later
            // through safeArguments.
            val dialog = CalendarDialog()
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_CONDITIONS, conditions)
            bundle.putBoolean(EXTRA_LIMITED, limited)
            dialog.arguments = bundle
            AbstractDialog.show(dialog, parent)
            return dialog
        }

        @JvmStatic
        fun show(
            parent: DialogParent,
            dateList: List<DateOfBirth> = ArrayList(),
            timeList: List<TimeRange> = ArrayList(),
            limited: Boolean = false
        ): CalendarDialog {
            // Called with all defaults, this passes empty date and time lists, not null
            // conditions.
            return show(parent, CalendarConditions(dateList, timeList), limited)
        }
    }

    override val layoutResourceId: Int = R.layout.dialog_calendar
    override val fullScreenEnabled: Boolean = true
    override val animationEnabled: Boolean = true

    private val limited: Boolean by lazy {
        safeArguments.getBoolean(EXTRA_LIMITED)
    }

    private val receivedConditions: CalendarConditions? by lazy {
        // The safe cast gives null when the entry is missing or of another type, and
        // timeRangeModel.init accepts that.
        safeArguments.getSerializable(EXTRA_CONDITIONS) as? CalendarConditions
    }

    @Suppress("MemberVisibilityCanBePrivate")
    @ById(R.id.calendar)
    lateinit var calendar: NBCalendarView

    @Suppress("MemberVisibilityCanBePrivate")
    @ById(R.id.view_added_time)
    lateinit var viewAddedTimes: LinearLayout

    @ById(R.id.btn_search)
    lateinit var btnSearch: NbButton

    /**
     * A no-op default lets onClickSearch invoke it with no null check.
     */
    var onSearch: (conditions: CalendarConditions) -> Unit = { _ -> }

    @NBClick(R.id.btn_clear)
    fun onClickClear(v: View) {
        // Only the calendar's dates are cleared; time rows stay as they are.
        calendar.model.clear()
    }

    @NBClick(R.id.parent)
    fun onClickParent(v: View) {
        dismiss()
    }

    @NBClick(R.id.btn_add_time)
    fun onClickAddTime(v: View) {
        // add only changes the list; reload is needed to build the new row and notify observers.
        timeRangeModel.add()
        timeRangeModel.reload()
    }

    inner class TimeHolderItem(
        val range: TimeRange,
        val removeEnabled: Boolean = true
    )

    inner class TimeHolder(inflater: LayoutInflater) : AbstractHolder<TimeHolderItem, CalendarDialog>(
        inflater.inflate(R.layout.row_time_range, null, false)
    ) {
        init {
            // Each touch on the field is consumed by returning true; on release it opens
            // TimeRangeChooseDialog, where the true flag chooses the lower bound.
            put(R.id.edit_start, fun ViewBinder<MyEditTextView, TimeHolderItem>.(item: TimeHolderItem) {
                view.setText(item.range.lower.description, TextView.BufferType.NORMAL)
                view.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        TimeRangeChooseDialog.show(
                            true,
                            item.range,
                            parent,
                            {
                                item.range.lower = it
                                // Every row is rebuilt so the edited field shows its new
                                // description.
                                timeRangeModel.reload()
                            }
                        )
                    }
                    true
                }
            })

            put(R.id.edit_end, fun ViewBinder<MyEditTextView, TimeHolderItem>.(item: TimeHolderItem) {
                view.setText(item.range.upper.description, TextView.BufferType.NORMAL)
                view.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_UP) {
                        TimeRangeChooseDialog.show(false,
                            item.range,
                            parent,
                            {
                                item.range.upper = it
                                timeRangeModel.reload()
                            })
                    }
                    true
                }
            })

            put(R.id.btn_remove, fun ViewBinder<View, TimeHolderItem>.(item: TimeHolderItem) {
                setVisible(View.INVISIBLE, item.removeEnabled)
                view.setOnClickListener {
                    // remove calls reload itself, so the row disappears at once.
                    timeRangeModel.remove(item)
                }
            })
        }
    }

    /**
     * Lazy because its init reads calendar.model, so it must not be touched before calendar is
     * bound; the first access is in onAfterCreateView.
     */
    internal val timeRangeModel: TimeRangeModel by lazy { TimeRangeModel() }

    inner class TimeRangeModel : Observable() {
        val selectedTimes: MutableList<TimeHolderItem> = mutableListOf()

        init {
            // With calendar changes forwarded here, one observer on this model covers both dates
            // and times.
            calendar.model.registerObserver(
                AbstractObserver {
                    notifyUpdate()
                })
        }

        // Set when any range no longer spans the full default time list
        fun isDateSet(): Boolean {
            // A row from add spans TimeList first to last and counts as unset; moving either end
            // makes this true.
            return selectedTimes.any { obj ->
                !(obj.range.lower.contains(TimeList.instance().first) &&
                    obj.range.upper.contains(TimeList.instance().last))
            }
        }

        fun init(conditions: CalendarConditions?) {
            // The first row can't be removed, so there is always at least one row.
            add(false)

            if (conditions != null && conditions.timeList.isNotEmpty()) {
                // Row 0 is reused for the first range and a row is added for each later one; for
                // three ranges, two rows are added and three rows result.
                conditions.timeList.forEachIndexed { index, element ->
                    if (index > 0) add()

                    selectedTimes.last().range.let {
                        it.lower = element.lower
                        it.upper = element.upper
                    }
                }
            }

            reload()
        }

        fun reload() {
            synchronized(this) {
                // Every existing row view is thrown away and a new holder is inflated for each
                // item in list order.
                viewAddedTimes.removeAllViews()
                selectedTimes.forEach {
                    TimeHolder(layoutInflater).also { holder ->
                        holder.setParentTraceable { this@CalendarDialog }
                        viewAddedTimes.addView(holder.itemView)
                        holder.notifyItemChanged(it)
                    }
                }
                // Notifying after the rebuild lets the limited-mode observer recompute the search
                // button.
                notifyUpdate()
            }
        }

        fun remove(item: TimeHolderItem) {
            synchronized(this) {
                // Only the list change holds the lock; reload runs afterwards and takes the lock
                // again.
                selectedTimes.remove(item)
            }

            reload()
        }

        fun add(removeEnabled: Boolean = true) {
            synchronized(this) {
                // A new range defaults to the full span, so it is skipped on search until
                // narrowed.
                selectedTimes.add(
                    TimeHolderItem(
                        range = TimeRange(
                            lower = TimeList.instance().first,
                            upper = TimeList.instance().last
                        ),
                        removeEnabled = removeEnabled
                    )
                )
            }
        }
    }

    @NBClick(R.id.btn_search)
    fun onClickSearch(v: View) {
        // Ranges still spanning the full default time list are not passed on
        val selectedTimes = timeRangeModel.selectedTimes.filterNot {
            it.range.lower.contains(TimeList.instance().first) &&
            it.range.upper.contains(TimeList.instance().last)
        }.map { it.range }

        onSearch.invoke(
            CalendarConditions(
                dateList = calendar.model.selectedDate.sortedBy { it.threshold },
                timeList = selectedTimes
            )
        )
        // The callback runs before dismiss, so onSearch sees the dialog still shown.
        dismiss()
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        calendar.init(this, receivedConditions?.dateList)
        btnSearch.text = if (limited) "この条件で絞り込む" else "決定"
        // In limited mode the button starts with update(false), and the observer below recomputes
        // it from the dates and time ranges.
        btnSearch.update(!limited)
        timeRangeModel.registerObserver(
            AbstractObserver(this) {
                if (limited) {
                    btnSearch.update(calendar.model.isDateSet() || timeRangeModel.isDateSet())
                }
            })
        // This runs after the observer is registered, so the reload inside init already updates
        // the button for the received conditions.
        timeRangeModel.init(receivedConditions)
    }
}
