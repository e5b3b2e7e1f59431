/*
 * Shows a month calendar grid whose days and weekday headers can be selected, with previous/next
 * buttons to move between months. `init` must run once before anything else. It stores the owner,
 * inflates the layout, builds `Model` and wires the adapter, header holders and observers. `Model`
 * holds the shown month, today, the selected dates and, for each page, the weekday headers that
 * are toggled on. Any `Model` notification makes `CalendarModel` rebuild its cells, and
 * `CalendarModel`'s own notification refreshes the buttons and the title. `fetchHolidays` asks
 * `GetHolidays` for the shown month and marks matching cells when the answer still fits that
 * month.
 */
package jp.pelvofen.kotlin.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.util.Calendar
import jp.pelvofen.R
import jp.pelvofen.kotlin.api.GetHolidays
import jp.pelvofen.kotlin.model.DateOfBirth
import jp.pelvofen.kotlin.model.common.AbstractObserver
import jp.pelvofen.kotlin.model.common.DateModel
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.AbstractRecyclerItemHolder
import jp.pelvofen.kotlin.view.adapter.GridItemDecoration
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter
import jp.pelvofen.kotlin.view.adapter.core.AnimationDisabledGridLayoutManager
import jp.pelvofen.kotlin.view.adapter.core.GridRecyclerAdapterDelegate
import jp.pelvofen.kotlin.view.binder.AbstractHolder
import jp.pelvofen.util.HeartbeatSensible
import jp.pelvofen.view.annotation.ById
import jp.pelvofen.view.annotation.NBClick
import jp.pelvofen.view.annotation.NBKnife

class NBCalendarView : RelativeLayout, LifecycleOwner {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Reads the styleable attributes. Both month limits default to 0, which
     * `previousEnabled`/`nextEnabled` treat as no limit. Past and future default to selectable,
     * and the past-and-future-only mode defaults to off.
     */
    constructor(context: Context, attrs: AttributeSet?, style: Int) : super(context, attrs, style) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.NBCalendarView, style, 0)
        monthMinLimit = a.getInt(R.styleable.NBCalendarView_month_min_limit, 0)
        monthMaxLimit = a.getInt(R.styleable.NBCalendarView_month_max_limit, 0)
        pastAndFutureOnlySelectable = a.getBoolean(R.styleable.NBCalendarView_past_and_future_only_selectable, false)
        pastIsSelectable = a.getBoolean(R.styleable.NBCalendarView_past_is_selectable, true)
        futureIsSelectable = a.getBoolean(R.styleable.NBCalendarView_future_is_selectable, true)
        a.recycle()
    }

    /**
     * Number of pages the user may go back (`monthMaxLimit`: forward) from the first page; 0 or
     * less means unlimited. With 2, previous stays enabled while `pageIndex > -2`, so page -2 is
     * the lowest one reachable.
     */
    private val monthMinLimit: Int
    private val monthMaxLimit: Int
    val pastAndFutureOnlySelectable: Boolean
    val pastIsSelectable: Boolean
    val futureIsSelectable: Boolean

    /**
     * Lazy because `CalendarModel`'s init registers on `model`, which is lateinit. The first
     * access must therefore come after `init` has assigned `model`.
     */
    private val calendarModel: CalendarModel by lazy { CalendarModel() }
    /**
     * Month offset from the month shown at `init`, moved by the buttons. It is the key for
     * `Model.selectedWeeks`.
     */
    private var pageIndex = 0

    private lateinit var heartbeatSensible: HeartbeatSensible

    private lateinit var lifecycleOwner: LifecycleOwner

    @ById(R.id.view_weeks)
    lateinit var viewWeeks: LinearLayout
    @ById(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @ById(R.id.txt_year)
    lateinit var txtYear: TextView
    @ById(R.id.btn_next)
    lateinit var btnNext: View
    @ById(R.id.btn_previous)
    lateinit var btnPrevious: View
    @ById(R.id.img_next)
    lateinit var imgNext: ImageView
    @ById(R.id.img_previous)
    lateinit var imgPrebious: ImageView

    /**
     * Delegates to the owner passed to `init`, so calling it before `init` fails on the lateinit
     * field.
     */
    override fun getLifecycle(): Lifecycle {
        return lifecycleOwner.lifecycle
    }

    lateinit var model: Model

    /**
     * Selection state for the calendar. It notifies its observers whenever the shown month changes
     * or the selection is toggled or cleared.
     */
    inner class Model(selectedDateList: List<DateOfBirth>?) : Observable() {
        /**
         * Mutated in place by `addMonth`; the observer registered in `init` forwards each change
         * as a `Model` update.
         */
        val date: DateModel = DateModel(System.currentTimeMillis(), "yyyy-MM-dd")
        private val today: DateModel
        /**
         * Toggled weekday headers, keyed by `pageIndex` rather than by calendar month.
         */
        private val selectedWeeks = mutableMapOf<Int, MutableList<DateModel.Week>>()
        private val _selectedDate: MutableList<DateOfBirth>

        val selectedDate: List<DateOfBirth> get() = _selectedDate

        val isDateSet: Boolean get() = _selectedDate.isNotEmpty()

        val todayIsDate: Int get() = today.day
        val thisMonth: Int get() = today.month
        val thisYear: Int get() = today.year

        // Orderable key of today's date, compared with DateOfBirth.threshold
        val todayThreshold get() = thisYear * 385 + thisMonth * 32 + todayIsDate

        /**
         * When the past is not selectable, previous is blocked while today's month is shown; the
         * minimum page limit applies as well. `nextEnabled` mirrors this for the future and
         * `monthMaxLimit`.
         */
        val previousEnabled get() = (pastIsSelectable || (date.year != thisYear || date.month != thisMonth))
                && (monthMinLimit <= 0 || this@NBCalendarView.pageIndex > -monthMinLimit)
        val nextEnabled get() = (futureIsSelectable || (date.year != thisYear || date.month != thisMonth))
                && (monthMaxLimit <= 0 || this@NBCalendarView.pageIndex < monthMaxLimit)

        /**
         * Flips `week` for the current page. It then adds every enabled cell of that weekday in
         * the current grid that is not yet selected, or removes each matching selected date when
         * turning the week off. It relies on `calendarModel` holding the shown month.
         */
        fun toggle(week: DateModel.Week) {
            synchronized(this) {
                // A page without entries starts with a new list, which is stored back below.
                val weeks = (selectedWeeks[this@NBCalendarView.pageIndex] ?: ArrayList())
                val contains = weeks.contains(week)
                if (contains) {
                    weeks.remove(week)
                } else {
                    weeks.add(week)
                }
                selectedWeeks[this@NBCalendarView.pageIndex] = weeks

                // Padding cells are never enabled, so they never enter the selection.
                calendarModel.filter { it.enabled && it.week == week }.forEach { cal ->
                    val found = _selectedDate.find { it.contains(cal.date) }
                    if (contains) {
                        found?.let { _selectedDate.remove(it) }
                    } else {
                        if (found == null) _selectedDate.add(cal.date)
                    }
                }
                notifyUpdate()
            }
        }

        fun contains(week: DateModel.Week): Boolean {
            return selectedWeeks[this@NBCalendarView.pageIndex]?.contains(week) ?: false
        }

        init {
            // Registered before `today` is set. `today` copies `date.time` into a separate
            // `DateModel`, so later month moves leave it unchanged.
            date.registerObserver(AbstractObserver {
                notifyUpdate()
            })
            today = DateModel(date.time, "yyyy-MM-dd")
            _selectedDate = ArrayList<DateOfBirth>().also {
                selectedDateList?.let { l ->
                    it.addAll(l)
                }
            }
        }

        fun isToday(day: CalendarItem): Boolean {
            return day.date.contains(today.year, today.month, today.day)
        }

        fun contains(date: CalendarItem): Boolean {
            return _selectedDate.any { it.contains(date.date) }
        }

        /**
         * Adds one day, or removes it. On removal the day's weekday is also dropped from this
         * page's week selection, so the header no longer shows as active once one of its days is
         * unselected. Adding a day never marks a week.
         */
        fun toggle(date: CalendarItem) {
            synchronized(this) {
                val found = _selectedDate.find { it.contains(date.date) }
                if (found == null) {
                    _selectedDate.add(date.date)
                } else {
                    _selectedDate.remove(found)
                    selectedWeeks[this@NBCalendarView.pageIndex]?.remove(date.week)
                }
                notifyUpdate()
            }
        }

        /**
         * Clears the selections on every page, not just the current one.
         */
        fun clear() {
            synchronized(this) {
                _selectedDate.clear()
                selectedWeeks.clear()
                notifyUpdate()
            }
        }

    }

    /**
     * One grid cell. A cell with 0/0/0 is a padding cell placed before the first day of the month.
     */
    inner class CalendarItem(val date: DateOfBirth, val week: DateModel.Week, isHolidays: Boolean) : Observable() {
        val isDummy: Boolean get() = this.date.year == 0 && this.date.month == 0 && this.date.day == 0

        /**
         * Computed once, when the cell is built, from `model.todayThreshold`. In
         * past-and-future-only mode every real day except today is enabled. Otherwise, past and
         * future both allowed enables all days, future only means on or after today, past only
         * means on or before today, and neither means today alone.
         */
        val enabled: Boolean = !isDummy
                && if (pastAndFutureOnlySelectable) {
            this@NBCalendarView.model.todayThreshold != this.date.threshold
        } else (pastIsSelectable && futureIsSelectable
                || if (!pastIsSelectable && futureIsSelectable) {
            this.date.threshold >= this@NBCalendarView.model.todayThreshold
        } else if (pastIsSelectable && !futureIsSelectable) {
            this.date.threshold <= this@NBCalendarView.model.todayThreshold
        } else if (!pastIsSelectable && !futureIsSelectable) {
            this@NBCalendarView.model.todayThreshold == this.date.threshold
        } else false)

        /**
         * Mutable so `fetchHolidays` can mark cells that already exist.
         */
        private var holidayFlag: Boolean = isHolidays

        val isHolidays: Boolean get() = holidayFlag

        fun setHolidays() {
            holidayFlag = true
        }
    }

    internal inner class NBCalendarWeek(val week: DateModel.Week, val endMargin: Int)

    /**
     * Cells of the shown month, rebuilt in full on every `Model` update (month change or selection
     * toggle).
     */
    internal inner class CalendarModel: ListModel<CalendarItem>() {
        /**
         * Day numbers of the shown month's holidays. They are cleared before each month change so
         * `reload` does not carry the old month's holidays over.
         */
        val holidays = mutableListOf<Int>()

        init {
            model.registerObserver(AbstractObserver {
                reload()
            })
        }

        override fun removeAt(index: Int): CalendarItem {
            return super.removeAt(index)
        }

        /**
         * Builds one padding cell for each position before day 1's weekday index, then one cell
         * per day. If day 1's weekday has index 3 and the maximum is 30, `max` is 33: items 0..2
         * are padding and item 3 is day 1.
         */
        fun reload() {
            synchronized(this) {
                clear()
                val start = DateModel(this@NBCalendarView.model.date.time, "yyyy-MM-dd")
                start.day = 1
                val startIndex = DateModel.Week.values().indexOf(start.week)
                val max = this@NBCalendarView.model.date.getMaximum(Calendar.DAY_OF_MONTH) + startIndex
                if (max > 0) {
                    for (i in 0 until max) {
                        add(
                            if (i < startIndex) {
                                // Padding is tagged `SUNDAY` but is disabled, so week toggles skip
                                // it.
                                CalendarItem(DateOfBirth(0, 0, 0), DateModel.Week.SUNDAY, false)
                            } else {
                                val date = i - startIndex + 1
                                CalendarItem(
                                    DateOfBirth(this@NBCalendarView.model.date.year, this@NBCalendarView.model.date.month, date),
                                    start.week,
                                    holidays.contains(date)
                                ).also {
                                    // Advances the weekday for the next cell.
                                    start.addDay()
                                }
                            }
                        )
                    }
                }
                notifyUpdate()
            }
        }

        /**
         * Requests holidays for the whole shown month. For month 3 with a maximum of 31, the range
         * is `Y-03-01` to `Y-03-31`.
         */
        fun fetchHolidays() {
            synchronized(this@CalendarModel) { holidays.clear() }
            val year = this@NBCalendarView.model.date.year
            val month = this@NBCalendarView.model.date.month
            val maxOfDay = this@NBCalendarView.model.date.getMaximum(Calendar.DAY_OF_MONTH)
            val from = String.format("%d-%02d-01", year, month)
            val to = String.format("%d-%02d-%d", year, month, maxOfDay)
            GetHolidays(from, to).apply {
                setHeartbeatSensible(this@NBCalendarView.heartbeatSensible)
                success {
                    // Year and month are captured before the request, so an answer that arrives
                    // after the user has moved to another month is ignored.
                    if (this@NBCalendarView.model.date.year == year && this@NBCalendarView.model.date.month == month) synchronized(this@CalendarModel) {
                        holidays.clear()
                        holidays.addAll(it.map { h -> h.date.day })
                        // Marks the current cells. Later `reload` calls keep the flags because
                        // they consult `holidays`.
                        filter { holidays.contains(it.date.day) }.forEach { it.setHolidays() }
                        notifyUpdate()
                    }
                }
                execute()
            }
        }

    }

    /**
     * Must be called once before the view is used; `owner` supplies both the lifecycle and the
     * heartbeat object for requests. `model` has to be assigned before `calendarModel` is first
     * touched.
     */
    fun <T> init(owner: T, selectedDateList: List<DateOfBirth>?) where T: LifecycleOwner, T: HeartbeatSensible {
        lifecycleOwner = owner
        heartbeatSensible = owner
        val inflater = LayoutInflater.from(context)
        addView(inflater.inflate(R.layout.view_nb_calendar, null, false))
        NBKnife.inject(this, this)

        model = Model(selectedDateList)
        // Window width minus `px(64)` and six `px(4)` gaps, divided across 7 columns. The height
        // equals the width, so the cells are square.
        val columnWidth = (AppUtils.windowWidth - AppUtils.px(64) - AppUtils.px(4) * 6) / 7f
        val columnHeight = columnWidth.toInt()

        // Runs after each grid rebuild. The clickable flags decide both the icon tint and the
        // button background.
        val observer = AbstractObserver {
            btnPrevious.isClickable = model.previousEnabled
            btnNext.isClickable = model.nextEnabled
            imgPrebious.setColorFilter(ViewUtil.getColor(if (btnPrevious.isClickable) R.color.light else R.color.secondary_500), PorterDuff.Mode.SRC_IN)
            btnPrevious.background = ViewUtil.getDrawable(R.drawable.bg_circle_white, ViewUtil.getColor(if (btnPrevious.isClickable) R.color.secondary_900 else R.color.secondary_400))
            imgNext.setColorFilter(ViewUtil.getColor(if (!btnNext.isClickable) R.color.secondary_500 else R.color.light), PorterDuff.Mode.SRC_IN)
            btnNext.background = ViewUtil.getDrawable(R.drawable.bg_circle_white, ViewUtil.getColor(if (!btnNext.isClickable) R.color.secondary_400 else R.color.secondary_900))
            txtYear.text = String.format("%d年%d月", model.date.year, model.date.month)
        }

      calendarModel.registerObserver(observer)

        // Room for six rows of cells plus `px(24)`.
        recyclerView.layoutParams.height = columnHeight * 6 + AppUtils.px(24)

        // One header per weekday, every one except `SATURDAY` followed by a `px(4)` gap. Each
        // header re-binds on every `Model` update, so its active state follows the selection.
        DateModel.Week.values().forEach { week ->
            val weekEndMargin = if (week != DateModel.Week.SATURDAY) AppUtils.px(4) else 0
            val nbWeek = NBCalendarWeek(week, weekEndMargin)
            val weekHolder = NBCalendarWeekHolder(inflater)
            weekHolder.parentTraceable = { this@NBCalendarView }
            model.registerObserver(AbstractObserver {
                weekHolder.notifyItemChanged(nbWeek)
            })
            viewWeeks.addView(weekHolder.itemView)
            (weekHolder.itemView.layoutParams as LinearLayout.LayoutParams).weight = 1f
            weekHolder.notifyItemChanged(nbWeek)
        }

        val generator = RecyclerItemHolderGenerator(inflater) { this@NBCalendarView }
        // Seven-column grid without spacing; each created holder is given the square column
        // height.
        val adapter = object : AbstractRecyclerAdapter(generator, calendarModel), GridRecyclerAdapterDelegate {
            override val spanCount: Int get() = 7
            override val space: Int get() = 0
            override fun onCreateGridViewHolder(holder: AbstractRecyclerItemHolder<out Any, *>, holderHeight: Int) {
                val h = holder.holder as CalendarItemHolder
                h.setViewHeight(columnHeight)
            }
        }
        recyclerView.adapter = adapter
        val divider = GridItemDecoration(adapter, 7, AppUtils.px(4))
        ViewUtil.getDrawable(R.drawable.divider, ViewUtil.getColor(R.color.dark))?.let { divider.drawable = it }
        divider.includePadding(generator.register(CalendarItem::class.java, CalendarItemHolder.Companion))
        recyclerView.layoutManager = AnimationDisabledGridLayoutManager(context, 7).apply { setSpanSizeLookup(calendarModel, generator) }
        recyclerView.addItemDecoration(divider)

        // Fills the grid first, then starts the holiday request for the initial month.
        calendarModel.reload()
        calendarModel.fetchHolidays()
    }

    @NBClick(value = [R.id.btn_previous])
    fun onClickPrevious(v: View) {
        // `pageIndex` changes before `addMonth`. `addMonth` triggers the observer chain that
        // recomputes `previousEnabled`, so the new index must already be in place. Holidays are
        // cleared first so the rebuilt grid does not mark the old month's days.
        --pageIndex
        synchronized(calendarModel) { calendarModel.holidays.clear() }
        model.date.addMonth(-1)
        calendarModel.fetchHolidays()
    }

    @NBClick(value = [R.id.btn_next])
    fun onClickNext(v: View) {
        ++pageIndex
        synchronized(calendarModel) { calendarModel.holidays.clear() }
        model.date.addMonth()
        calendarModel.fetchHolidays()
    }


    /**
     * Weekday header binder. A week selected on the current page gets the active background and
     * light text; otherwise it gets the inactive background and the week's own color. A click
     * toggles the week in `Model`.
     */
    internal inner class NBCalendarWeekHolder(inflater: LayoutInflater)
        : AbstractHolder<NBCalendarWeek, NBCalendarView>(inflater.inflate(R.layout.row_nb_calendar_week, null, false)) {
        init {
            put<TextView>(R.id.txt_week) { model ->
                view.text = model.week.title
                (view.layoutParams as ViewGroup.MarginLayoutParams).marginEnd = model.endMargin
                view.setBackgroundResource(
                        if ((this@NBCalendarWeekHolder.parent as NBCalendarView).model.contains(model.week)) R.drawable.bg_week_active
                        else R.drawable.bg_week_inactive
                )
                view.setTextColor(ViewUtil.getColor(if ((this@NBCalendarWeekHolder.parent as NBCalendarView).model.contains(model.week)) R.color.light else model.week.colorId))
            }
        }
        override fun onHolderClick(model: NBCalendarWeek) {
            this@NBCalendarWeekHolder.parent.model.toggle(model.week)
        }
    }

}
