/*
 * Carries a list of DateOfBirth dates and a list of TimeRange ranges as one Serializable value,
 * both empty by default.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.model.DateOfBirth
import jp.pelvofen.app.model.TimeRange
import java.io.Serializable

class CalendarConditions(
    val dateList: List<DateOfBirth> = arrayListOf(),
    val timeList: List<TimeRange> = arrayListOf(),
) : Serializable
