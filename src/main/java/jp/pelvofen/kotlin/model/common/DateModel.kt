/*
 * Wraps one instant as a Date `d` and a Calendar kept in step, and exposes it as a formatted
 * string, numeric fields and a weekday. Every field setter and adder goes through setCalender or
 * addCalender. These change the Calendar, copy its time back into `d`, reformat `date` with the
 * constructor pattern and call notifyUpdate(). The getters read the Calendar, while `time`, `date`
 * and getTime read `d`.
 */
package jp.pelvofen.kotlin.model.common

import java.util.Calendar
import java.util.Date

import jp.pelvofen.R
import jp.pelvofen.util.Dates

open class DateModel(date: Long, private val pattern: String): Eventer() {

    val time: Long
        get() = this.d.time

    /**
     * Text of `d` in the last pattern passed to format; any later set or add rewrites it in the
     * constructor pattern again.
     */
    var date: String = ""
        private set

    private val cal: Calendar = Calendar.getInstance()
    
    private var d: Date = Date(date)

    /**
     * format reads `d`, not `cal`, so it can run first; `cal` must be aligned here because
     * Calendar.getInstance() starts at the current time.
     */
    init {
        format(pattern)
        cal.time = this.d
    }

    constructor(dateStr: String, pattern: String): this(
            Dates.parse(pattern, dateStr).time,
            pattern
    )

    /**
     * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so minus one indexes the enum: 1
     * gives SUNDAY, 7 gives SATURDAY.
     */
    val week: Week
        get() = Week.values()[cal.get(Calendar.DAY_OF_WEEK) - 1]

    val weekTitle: String
        get() = week.title

    fun format(pattern: String) {
        date = Dates.format(pattern, d)
    }
    fun getTime(pattern: String): String {
        return Dates.format(pattern, d)
    }
    
    /**
     * Holds the lock on `this` while the Calendar and `d` change, so concurrent setters cannot
     * interleave a set with another's copy-back.
     */
    private fun setCalender(field: Int, value: Int) {
        synchronized(this, {
            cal.set(field, value)
            d = cal.time
            format(pattern)
            notifyUpdate()
        })
    }

    /**
     * Calendar.add carries into larger fields: adding 1 day to 31 January yields 1 February, and
     * the string and listeners follow.
     */
    private fun addCalender(field: Int, value: Int) {
        synchronized(this, {
            cal.add(field, value)
            d = cal.time
            format(pattern)
            notifyUpdate()
        })
    }

    /**
     * Actual maximum for the current date, e.g. DAY_OF_MONTH in February 2024 gives 29.
     */
    fun getMaximum(field: Int): Int {
        return cal.getActualMaximum(field)
    }

    var year: Int
        get() {
            return cal.get(Calendar.YEAR)
        }
        set(value) {
            if (value < 0) {
                throw NumberFormatException()
            }
            setCalender(Calendar.YEAR, value)
        }
    fun addYear(amount: Int = 1) = addCalender(Calendar.YEAR, amount)

    // The getter is 1-based, while the setter takes the 0-based Calendar month.
    var month: Int
        get() {
            return cal.get(Calendar.MONTH) + 1
        }
        set(value) {
            // 0..11 matches Calendar.JANUARY to Calendar.DECEMBER; 12 throws before the Calendar
            // is touched.
            if (value < 0 || value > 11) {
                throw NumberFormatException()
            }
            setCalender(Calendar.MONTH, value)
        }
    fun addMonth(amount: Int = 1) = addCalender(Calendar.MONTH, amount)

    var day: Int
        get() {
            return cal.get(Calendar.DAY_OF_MONTH)
        }
        set(value) {
            if (value < 0 || value > 31) {
                throw NumberFormatException()
            }
            setCalender(Calendar.DAY_OF_MONTH, value)
        }
    fun addDay(amount: Int = 1) = addCalender(Calendar.DAY_OF_MONTH, amount)

    var hour: Int
        get() {
            return cal.get(Calendar.HOUR_OF_DAY)
        }
        set(value) {
            if (value < 0 || value > 23) {
                throw NumberFormatException()
            }
            setCalender(Calendar.HOUR_OF_DAY, value)
        }
    fun addHour(amount: Int) = addCalender(Calendar.HOUR_OF_DAY, amount)

    var minute: Int
        get() {
            return cal.get(Calendar.MINUTE)
        }
        set(value) {
            if (value < 0 || value > 59) {
                throw NumberFormatException()
            }
            setCalender(Calendar.MINUTE, value)
        }
    fun addMinute(amount: Int) = addCalender(Calendar.MINUTE, amount)

    var second: Int
        get() {
            return cal.get(Calendar.SECOND)
        }
        set(value) {
            if (value < 0 || value > 59) {
                throw NumberFormatException()
            }
            setCalender(Calendar.SECOND, value)
        }
    fun addSecond(amount: Int) = addCalender(Calendar.SECOND, amount)

    /**
     * Weekdays in Calendar order from Sunday; only Sunday and Saturday override the default color.
     */
    enum class Week(val title: String, val colorId: Int = R.color.secondary_900) {
        SUNDAY("日", R.color.red),
        MONDAY("月"),
        TUESDAY("火"),
        WEDNESDAY("水"),
        THURSDAY("木"),
        FRIDAY("金"),
        SATURDAY("土", R.color.blue);

        fun isWeekEnd(): Boolean {
            return this == SATURDAY || this == SUNDAY
        }

        fun isSunday(): Boolean {
            return this == SUNDAY
        }

        fun isSaturday(): Boolean {
            return this == SATURDAY
        }

        companion object {
            /**
             * Takes the same 0-based index as `week`, so lookup(0) is SUNDAY; indexes outside 0..6
             * throw ArrayIndexOutOfBoundsException.
             */
            @JvmStatic
            fun lookup(index: Int): Week {
                return values()[index]
            }
        }
    }
}
