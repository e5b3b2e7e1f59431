/*
 * Shows a month grid calendar with weekday headers and previous/next buttons, where the user can
 * pick single days or whole weekdays, and marks holidays fetched per month. Control runs from the
 * buttons through Model.date: a month change makes Model notify, which rebuilds CalendarModel's
 * day items and rebinds the weekday headers. CalendarModel then notifies, which refreshes the
 * title and the button states. Selection lives in Model as a list of dates plus weekday toggles
 * kept per page index. init must be called before the view is shown or its lifecycle is read.
 */
package jp.pelvofen.app.view.common

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import java.util.Calendar
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.GetHolidays
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.DateOfBirth
import jp.pelvofen.app.model.common.AbstractObserver
import jp.pelvofen.app.model.common.DateModel
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.Dates
import jp.pelvofen.app.util.HeartbeatSensible
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.safeAdapter
import jp.pelvofen.databinding.RowNbCalendarWeekBinding
import jp.pelvofen.databinding.ViewNbCalendarBinding

class NBCalendarView
    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle), LifecycleOwner {

    private lateinit var binding: ViewNbCalendarBinding
    private lateinit var lifecycleOwner: LifecycleOwner
    private lateinit var heartbeatSensible: HeartbeatSensible
    private val calendarModel by lazy { CalendarModel() }
    lateinit var model: Model
    // Limits read from attributes; zero or less means no limit on how many pages may be moved back
    // (min) or forward (max) from the starting month.
    private val monthMinLimit: Int
    private val monthMaxLimit: Int
    // Month offset from the starting month, decreased by the previous button and increased by the
    // next button; it keys the per-page weekday selection and is checked against the month limits.
    private var pageIndex: Int = 0
    // When true, this overrides the other two flags in CalendarItem.enabled and makes every real
    // day except today selectable.
    val pastAndFutureOnlySelectable: Boolean
    val pastIsSelectable: Boolean
    val futureIsSelectable: Boolean

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.NBCalendarView, defStyle, 0)
        monthMinLimit =
            typedArray.getInt(R.styleable.NBCalendarView_month_min_limit, 0)
        monthMaxLimit =
            typedArray.getInt(R.styleable.NBCalendarView_month_max_limit, 0)
        pastAndFutureOnlySelectable =
            typedArray.getBoolean(R.styleable.NBCalendarView_pastAndFutureOnlySelectable, false)
        pastIsSelectable =
            typedArray.getBoolean(R.styleable.NBCalendarView_pastIsSelectable, true)
        futureIsSelectable =
            typedArray.getBoolean(R.styleable.NBCalendarView_futureIsSelectable, true)
        typedArray.recycle()
    }

    // Delegates to the owner passed to init, so reading it before init throws because
    // lifecycleOwner is lateinit.
    override val lifecycle: Lifecycle
        get() = lifecycleOwner.lifecycle

    // Builds the layout and wires all observers; owner supplies both the lifecycle and the
    // heartbeat object attached to holiday requests.
    fun <T> init(owner: T, selectedDateList: List<DateOfBirth>?)
            where T : LifecycleOwner, T : HeartbeatSensible {
        val inflater = LayoutInflater.from(context)
        this.lifecycleOwner = owner
        this.heartbeatSensible = owner

        this.binding = ViewNbCalendarBinding.inflate(inflater, null, false)
        addView(this.binding.root)

        // pageIndex moves before the month, so observers reacting to addMonth read the new page's
        // limits and weekday selection; holidays are then refetched for the new month.
        this.binding.btnPrevious.setOnClickListener {
            pageIndex--
            model.date.addMonth(-1)/* <-加えて各種変化が行われる */
            calendarModel.fetchHolidays()
        }
        this.binding.btnNext.setOnClickListener {
            pageIndex++
            model.date.addMonth()
            calendarModel.fetchHolidays()
        }
        // model must exist before calendarModel is first touched below, because the lazy
        // CalendarModel registers itself on the lateinit model in its init.
        model = Model(selectedDateList)
        // Seven cells share the window width minus px(64) of side space and six px(4) gaps; if
        // px(64) gives 192, px(4) gives 12 and the width is 1080, then (1080 - 192 - 72) / 7 =
        // 116.57, truncated to 116.
        val dayHolderHeight =
            ((AppUtils.windowWidth - AppUtils.px(64) - AppUtils.px(4) * 6) / 7.0F).toInt()
        // Runs on every CalendarModel update, which follows each Model notification. A button that
        // is not clickable gets the secondary_400 background and a secondary_500 icon instead of
        // secondary_900 and light.
        calendarModel.registerObserver(AbstractObserver(null, {
            binding.btnPrevious.isClickable = model.previousEnabled
            binding.btnNext.isClickable = model.nextEnabled
            binding.imgPrevious.setColorFilter(
                ViewUtil.getColor(
                    if (binding.btnPrevious.isClickable) R.color.light else R.color.secondary_500
                ),
                PorterDuff.Mode.SRC_IN,
            )
            binding.btnPrevious.background =
                ViewUtil.getDrawable(
                    R.drawable.bg_circle,
                    ViewUtil.getColor(
                        if (binding.btnPrevious.isClickable) R.color.secondary_900 else R.color.secondary_400
                    )
                )
            binding.imgNext.setColorFilter(
                ViewUtil.getColor(
                    if (binding.btnNext.isClickable) R.color.light else R.color.secondary_500
                ),
                PorterDuff.Mode.SRC_IN,
            )
            binding.btnNext.background =
                ViewUtil.getDrawable(
                    R.drawable.bg_circle,
                    ViewUtil.getColor(
                        if (binding.btnNext.isClickable) R.color.secondary_900 else R.color.secondary_400
                    )
                )
            binding.txtYear.text =
                "%d年%d月".format(model.date.year, model.date.month)
        }))

        // Fixed height of six cell rows plus px(24), so the grid keeps its size between months.
        this.binding.recyclerView.layoutParams.height = dayHolderHeight * 6 + AppUtils.px(24)

        // One header per Week value; Saturday gets no end margin and the others a px(4) gap. Each
        // header rebinds on every Model notification, so its selected look follows the current
        // page.
        DateModel.Week.values().forEach {
            val week = NBCalendarWeek(
                week = it,
                endMargin = if (it == DateModel.Week.SATURDAY) 0 else AppUtils.px(4)
            )
            val h = NBCalendarWeekHolder(inflater)
            h.setParentTraceable { this }
            model.registerObserver(AbstractObserver(null, { h.notifyItemChanged(week) }))
            binding.viewWeeks.addView(h.itemView)
            (h.itemView.layoutParams as LinearLayout.LayoutParams).weight = 1.0F
            h.notifyItemChanged(week)
        }

        val generator = RecyclerItemHolderGenerator(inflater) { this }
        // Seven-column grid with no spacing; each created cell is forced to dayHolderHeight so the
        // rows match the height reserved above.
        this.binding.recyclerView.adapter =
            object : AbstractRecyclerAdapter(generator, calendarModel), GridRecyclerAdapterDelegate {
                override val space: Int get () = 0
                override val spanCount: Int get() = 7

                override fun onCreateViewHolder(holder: AbstractRecyclerItemHolder<Any, *>) {
                    super<GridRecyclerAdapterDelegate>.onCreateViewHolder(holder)
                }

                override fun onCreateGridViewHolder(
                    holder: AbstractRecyclerItemHolder<Any, *>,
                    holderHeight: Int
                ) {
                    (holder.holder as CalendarItemHolder).viewHeight = dayHolderHeight
                }
            }
        val decoration = GridItemDecoration(7, AppUtils.px(4)) {
            binding.recyclerView.safeAdapter()
        }
        val divider = ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(R.color.dark))
        divider?.let {
            decoration.setDrawable(it)
        }
        decoration.includePadding(generator.register(CalendarItem::class.java, CalendarItemHolder))
        val layoutManager = AnimationDisabledGridLayoutManager(context, 7)
        layoutManager.setSpanSizeLookup(calendarModel, generator)
        this.binding.recyclerView.layoutManager = layoutManager
        this.binding.recyclerView.addItemDecoration(decoration)

        // First build and holiday request for the starting month.
        calendarModel.reload()
        calendarModel.fetchHolidays()
    }

    // Binding data for one weekday header: the weekday and its trailing margin.
    private class NBCalendarWeek
        constructor(val week: DateModel.Week, val endMargin: Int) {
    }

    private class NBCalendarWeekHolder
        (inflater: LayoutInflater)
        : NBHolder<NBCalendarWeek, RowNbCalendarWeekBinding, NBCalendarView>(
            RowNbCalendarWeekBinding.inflate(inflater, null, false)) {

        // A weekday toggled on the current page gets a primary_300 rounded background with light
        // text; otherwise it gets a light background and the weekday's own colour.
        init {
            this.register(this.binding.txtWeek) { w ->
                view.text = w.week.title
                (view.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = w.endMargin
                view.editAppearance {
                    editCorner(12, if (this@NBCalendarWeekHolder.parent.model.contains(w.week)) R.color.primary_300 else R.color.light)
                }
                view.setTextColor(
                    ViewUtil.getColor(
                        if (this@NBCalendarWeekHolder.parent.model.contains(w.week)) R.color.light else w.week.colorId
                    )
                )
            }
        }

        // Tapping a header toggles the whole weekday for the current page.
        override fun onHolderClick(model: NBCalendarWeek) {
            this.parent.model.toggle(model.week)
        }
    }

    // Holds the grid items for the displayed month: blank items first, so day 1 lands under its
    // weekday, then one item per day.
    inner class CalendarModel: ListModel<CalendarItem>() {

        private val holidays = mutableListOf<Int>()

        /**
         * Rebuilds on every Model notification, so month and selection changes are reflected by
         * new items.
         */
        init {
            this@NBCalendarView.model.registerObserver(AbstractObserver(null, { reload() }))
        }

        /**
         * Exposed to Java as removeIndex; returns the item removed by removeAt.
         */
        @JvmName("removeIndex")
        fun remove(index: Int): CalendarItem {
            return removeAt(index)
        }

        override fun removeAt(index: Int): CalendarItem {
            return super.removeAt(index) as CalendarItem
        }

        /**
         * start is a copy of model.date moved to day 1, and its weekday's position in
         * Week.values() gives the number of leading blanks. If that position is 3 and max is 30,
         * 33 items are built: 3 blanks, then days 1 to 30.
         */
        fun reload() = synchronized(this) {
            super.clear()

            val start = DateModel(this@NBCalendarView.model.date.time, "yyyy-MM-dd")
            start.day = 1
            val calendarIndex = DateModel.Week.values().indexOf(start.week)
            val max = this@NBCalendarView.model.date.getMaximum(Calendar.DAY_OF_MONTH)
            val indexSize = calendarIndex + max
            (0 until indexSize).forEach {
                val item = if (it < calendarIndex) {
                    // Blank item: the all-zero date makes isDummy true, so it is never enabled.
                    CalendarItem(DateOfBirth(0, 0, 0), DateModel.Week.SUNDAY, false)
                } else {
                    val day = it - calendarIndex + 1
                    // start advances one day per real item, so each item carries its own weekday;
                    // holidays holds bare day numbers of the month.
                    val item = CalendarItem(
                        DateOfBirth(this@NBCalendarView.model.date.year, this@NBCalendarView.model.date.month, day),
                        start.week,
                        holidays.contains(day),
                    )
                    start.addDay()
                    item
                }
                this.add(item)
            }
            this.notifyUpdate()
        }

        /**
         * Clears the holiday days and every item's flag first: they are plain day numbers, so
         * values left from an earlier month would mark the wrong days until the response arrives.
         */
        fun fetchHolidays() {
            synchronized(this) {
                this.holidays.clear()
            }
            this.forEach {
                it.resetHolidays()
            }
            this.notifyUpdate()

            val year = this@NBCalendarView.model.date.year
            val month = this@NBCalendarView.model.date.month
            val max = this@NBCalendarView.model.date.getMaximum(Calendar.DAY_OF_MONTH)
            // Requests holidays from day 1 to the last day of the displayed month.
            GetHolidays.api.call(
                GetHolidays.Request(
                    minDate = "%d-%02d-01".format(year, month),
                    maxDate = "%d-%02d-%d".format(year, month, max),
                )
            ).success {
                synchronized(this@CalendarModel) {
                    // Drops a late reply if the user has since moved to another month. After two
                    // quick taps on next, the first reply no longer matches and is ignored.
                    if (year != this@NBCalendarView.model.date.year || month != this@NBCalendarView.model.date.month) return@synchronized
                    this@CalendarModel.holidays.clear()
                    this@CalendarModel.holidays.addAll(
                        it.data.map {
                            // Each returned ISO date is reduced to its day of month.
                            DateModel(Dates.parseIsoDate(it.date).time, "yyyy-MM-dd").day
                        }
                    )
                    // Flags the existing items in place; items built by a later reload take their
                    // flags from the holidays list instead.
                    this@CalendarModel.filter { this@CalendarModel.holidays.contains(it.date.day) }
                        .forEach { it.setHolidays() }
                    this@CalendarModel.notifyUpdate()
                }
            }.setHeartbeatSensible(this@NBCalendarView.heartbeatSensible)
        }
    }

    // Selection state and displayed month. selectedWeeks maps a page index to the weekdays toggled
    // on that page, so a weekday chosen in one month is not shown as chosen in another.
    inner class Model(selectedDateList: List<DateOfBirth>?) : Observable() {
        private val selectedWeeks = mutableMapOf<Int/*page index*/, MutableList<DateModel.Week>>()
        /**
         * Displayed month, starting at the current time and moved by the buttons; today is a copy
         * taken at construction and does not follow it.
         */
        val date = DateModel(System.currentTimeMillis(), "yyyy-MM-dd")
        private val today: DateModel
        private val _selectedDate: MutableList<DateOfBirth>
        val selectedDate: List<DateOfBirth> get() = _selectedDate
        val isDateSet: Boolean get() = !_selectedDate.isNullOrEmpty()
        val todayIsDate: Int get() = today.day
        val thisMonth: Int get() = today.month
        val thisYear: Int get() = today.year
        /**
         * One number that orders dates. month*32 exceeds any day, and a year's largest value,
         * 12*32+31 = 415, stays below the next year's smallest, 385+32+1 = 418. For month 3, day 5
         * it is year*385 + 101.
         */
        val todayThreshold: Int get() = this.thisYear * 385 + this.thisMonth * 32 + this.todayIsDate
        /**
         * Back is allowed when past days are selectable or the displayed month is not today's
         * month. With monthMinLimit 2, back also needs pageIndex above -2, so at most two steps
         * back; nextEnabled mirrors this with monthMaxLimit.
         */
        val previousEnabled: Boolean get() = (pastIsSelectable || date.year != thisYear || date.month != thisMonth) && (monthMinLimit <= 0 || pageIndex > -monthMinLimit)
        val nextEnabled: Boolean get() = (futureIsSelectable || date.year != thisYear || date.month != thisMonth) && (monthMaxLimit <= 0 || pageIndex < monthMaxLimit)
        init {
            // Any change to date, such as addMonth, is forwarded as a Model update, which drives
            // CalendarModel.reload and the header rebinds.
            this.date.registerObserver(AbstractObserver(null) {
                notifyUpdate()
            })
            this.today = DateModel(date.time, "yyyy-MM-dd")
            this._selectedDate =
                ArrayList<DateOfBirth>().apply { selectedDateList?.let { addAll(it) } }
        }

        /**
         * Flips the weekday on the current page, then applies it to every enabled item on that
         * weekday. Turning it off removes their selected entries; turning it on adds only the
         * dates that no entry already covers, so no duplicates arise.
         */
        fun toggle(week: DateModel.Week) {
            synchronized(this) {
                val weeks = selectedWeeks[pageIndex] ?: mutableListOf()
                val contains = weeks.contains(week)
                if (contains) {
                    weeks.remove(week)
                } else {
                    weeks.add(week)
                }
                selectedWeeks[pageIndex] = weeks
                // 該当曜日の選択可能なアイテムをselectedDateから削除、または追加する
                this@NBCalendarView.calendarModel.filter { it.enabled && it.week == week }.forEach {
                    if (contains) {
                        _selectedDate.firstOrNull { date -> date.contains(it.date) }?.let { date ->
                            _selectedDate.remove(date)
                        }
                    } else {
                        _selectedDate.firstOrNull { date -> date.contains(it.date) } ?: kotlin.run {
                            _selectedDate.add(it.date)
                        }
                    }
                }
                notifyUpdate()
            }
        }

        operator fun contains(week: DateModel.Week): Boolean {
            // Only the current page's toggles count.
            return selectedWeeks[pageIndex]?.contains(week) ?: false
        }

        fun isToday(day: CalendarItem): Boolean {
            return day.date.contains(today.year, today.month, today.day)
        }

        operator fun contains(date: CalendarItem): Boolean {
            return _selectedDate.any { it.contains(date.date) }
        }

        /**
         * Adds the day if no selected entry contains it. Otherwise it removes that entry and
         * switches the day's weekday off on this page, since that weekday is no longer wholly
         * selected.
         */
        fun toggle(date: CalendarItem) {
            synchronized(this) {
                val selected = _selectedDate.firstOrNull { it.contains(date.date) }
                if (selected == null) {
                    this._selectedDate.add(date.date)
                } else {
                    this._selectedDate.remove(selected)
                    selectedWeeks[pageIndex]?.firstOrNull { it == date.week }?.let {
                        selectedWeeks[pageIndex]?.remove(it)
                    }
                }
                notifyUpdate()
            }
        }

        /**
         * Clears the selected dates and the weekday toggles of every page.
         */
        fun clear() {
            synchronized(this) {
                this._selectedDate.clear()
                selectedWeeks.clear()
                notifyUpdate()
            }
        }
    }

    inner class CalendarItem (val date: DateOfBirth, week: DateModel.Week, isHolidays: Boolean) : Observable() {
        /**
         * enabled is fixed when the item is built. pastAndFutureOnlySelectable is checked first
         * and wins over the other flags. With only pastIsSelectable true, an item whose threshold
         * is above todayThreshold is disabled, while today stays enabled.
         */
        val enabled = !isDummy() && when {
            pastAndFutureOnlySelectable -> model.todayThreshold != date.threshold
            pastIsSelectable && !futureIsSelectable-> date.threshold <= model.todayThreshold
            !pastIsSelectable && futureIsSelectable -> date.threshold >= model.todayThreshold
            pastIsSelectable && futureIsSelectable-> true
            !pastIsSelectable && !futureIsSelectable -> model.todayThreshold == date.threshold
            else -> false
        }

        val week = week
        /**
         * Mutable so fetchHolidays can flip it on existing items without rebuilding them.
         */
        private var holidayFlag = isHolidays
        val isHolidays get () = holidayFlag

        fun isDummy(): Boolean {
            // 空のデータはyear/month/day共に0になる
            return this.date.year == 0 && this.date.month == 0 && this.date.day == 0
        }

        fun setHolidays() {
            holidayFlag = true
        }

        fun resetHolidays() {
            holidayFlag = false
        }
    }
}
