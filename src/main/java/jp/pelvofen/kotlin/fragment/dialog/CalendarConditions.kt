/*
 * Holds a list of dates and a list of time ranges, both empty by default and Serializable.
 */
package jp.pelvofen.kotlin.fragment.dialog

import java.io.Serializable
import java.util.ArrayList

import jp.pelvofen.kotlin.model.DateOfBirth
import jp.pelvofen.kotlin.model.TimeRange

class CalendarConditions(val dateList: List<DateOfBirth> = ArrayList(), val timeList: List<TimeRange> = ArrayList()) : Serializable
