/*
 * Keeps one instant as a Calendar, a Date and a string formatted with the constructor's pattern,
 * in step. Each setter checks its range and each add method passes its amount straight on; both
 * reach a locked helper that changes the Calendar, rebuilds the Date, reformats the string and
 * calls notifyUpdate.
 */
package jp.pelvofen.app.model.common

import java.util.Calendar
import java.util.Date
import jp.pelvofen.R
import jp.pelvofen.app.util.Dates

open class DateModel(date: Long, private val pattern: String) : Eventer() {

    private val cal : Calendar = Calendar.getInstance()
    private var d : Date = Date(date)

    /**
     * Every change rewrites this with the constructor pattern, so text from format with another
     * pattern lasts only until the next setter or add.
     */
    private var dateStr : String = ""

    val time : Long get() = d.time
    val date : String get() = dateStr
    var year : Int
        get() = cal.get(Calendar.YEAR)
        set(year) {
            if(year < 0) throw NumberFormatException()
            setCalendar(Calendar.YEAR, year)
        }

    /**
     * Calendar months start at zero, so the getter adds one: January reads 1.
     */
    var month : Int
        get() = cal.get(Calendar.MONTH) + 1
        set(month) {
            if(month < 0 || month > 11) throw NumberFormatException()
            setCalendar(Calendar.MONTH, month)
        }

    var day : Int
        get() = cal.get(Calendar.DAY_OF_MONTH)
        set(day) {
            if(day < 0 || day > 31) throw NumberFormatException()
            setCalendar(Calendar.DAY_OF_MONTH, day)
        }

    /**
     * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; minus one it indexes the enum, so
     * Wednesday's 4 gives WEDNESDAY.
     */
    val week : Week
        get() = Week.values()[cal.get(Calendar.DAY_OF_WEEK) - 1]

    val weekTitle : String
        get() = week.title

    var hour : Int
        get() = cal.get(Calendar.HOUR_OF_DAY)
        set(hour) {
            if(hour < 0 || hour > 23) throw NumberFormatException()
            setCalendar(Calendar.HOUR_OF_DAY, hour)
        }

    var minute : Int
        get() = cal.get(Calendar.MINUTE)
        set(minute) {
            if(minute < 0 || minute > 59) throw NumberFormatException()
            setCalendar(Calendar.MINUTE, minute)
        }

    var second : Int
        get() = cal.get(Calendar.SECOND)
        set(second) {
            if(second < 0 || second > 59) throw NumberFormatException()
            setCalendar(Calendar.SECOND, second)
        }

    constructor(dateStr: String, pattern: String) : this(Dates.parse(pattern, dateStr).time, pattern)
    /**
     * Runs after the property initialisers, so d already holds the instant when the string and the
     * Calendar are set from it.
     */
    init {
        format(pattern)
        cal.time = d
    }

    fun format(pattern: String){
        dateStr = Dates.format(pattern, d)
    }
    fun getTime(pattern: String): String {
        return Dates.format(pattern, d)
    }

    /**
     * Locked so the field write, the Date rebuild and the reformat stay together against other
     * setters and adds.
     */
    @Synchronized
    private fun setCalendar(field: Int, value: Int){
        cal.set(field, value)
        d = cal.time
        format(pattern)
        notifyUpdate()
    }

    /**
     * Calendar.add carries and clamps: adding one month to January 31 lands on the last day of
     * February.
     */
    @Synchronized
    private fun addCalendar(field: Int, value: Int){
        cal.add(field, value)
        d = cal.time
        format(pattern)
        notifyUpdate()
    }

    /**
     * Depends on the current date: DAY_OF_MONTH gives 29 while the Calendar is in February of a
     * leap year.
     */
    fun getMaximum(field : Int) : Int {
        return cal.getActualMaximum(field)
    }

    fun addYear(amount: Int = 1){
        addCalendar(Calendar.YEAR, amount)
    }

    fun addMonth(amount: Int = 1){
        addCalendar(Calendar.MONTH, amount)
    }

    fun addDay(amount: Int = 1){
        addCalendar(Calendar.DAY_OF_MONTH, amount)
    }

    fun addHour(amount: Int){
        addCalendar(Calendar.HOUR_OF_DAY, amount)
    }

    fun addMinute(amount: Int){
        addCalendar(Calendar.MINUTE, amount)
    }

    fun addSecond(amount: Int){
        addCalendar(Calendar.SECOND, amount)
    }

    enum class Week(val title: String, val colorId: Int = R.color.secondary_900) {
        SUNDAY("日", R.color.red),
        MONDAY("月"),
        TUESDAY("火"),
        WEDNESDAY("水"),
        THURSDAY("木"),
        FRIDAY("金"),
        SATURDAY("土", R.color.blue);

        val isWeekEnd: Boolean get() = this == SATURDAY || this == SUNDAY
        val isSunday: Boolean get() = this == SUNDAY
        val isSaturday: Boolean get() = this == SATURDAY

        companion object {
            /**
             * Takes 0 for SUNDAY through 6 for SATURDAY; any other value throws.
             */
            @JvmStatic fun lookup(index: Int): Week {
                return Week.values()[index]
            }
        }
    }

    companion object {
        @JvmStatic
        fun today(): DateModel {
            return DateModel(Date().time, "yyyy/M/d HH:mm")
        }
    }
}
