package jp.pelvofen.app.model

import java.io.Serializable
import jp.pelvofen.app.model.common.DateModel

/**
 * 年月日. month is 1..12 like DateModel.month; (0, 0, 0) is the calendar's empty cell.
 */
class DateOfBirth(val year: Int,
                  val month: Int,
                  val day: Int) : Serializable {

    constructor(date: DateModel) : this(date.year, date.month, date.day)

    // 説明 (yyyy-MM-dd, the form the search conditions keep)
    val description: String
        get() = String.format("%04d-%02d-%02d", year, month, day)

    /**
     * Ordering key, the same formula as NBCalendarView's todayThreshold.
     */
    val threshold: Int
        get() = year * 385 + month * 32 + day

    fun contains(year: Int, month: Int, day: Int): Boolean =
        this.year == year && this.month == month && this.day == day

    operator fun contains(date: DateOfBirth): Boolean = contains(date.year, date.month, date.day)
}
