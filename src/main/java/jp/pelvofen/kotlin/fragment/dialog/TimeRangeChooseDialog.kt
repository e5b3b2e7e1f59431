/*
 * Lets the user change one bound of a TimeRange, offering only times strictly beyond the other
 * bound, and shows them through TimeChooseDialog's list overload.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.model.Time
import jp.pelvofen.kotlin.model.TimeList
import jp.pelvofen.kotlin.model.TimeRange

object TimeRangeChooseDialog {
    @JvmStatic
    fun show(isLower: Boolean, range: TimeRange, parent: DialogParent, callback: (Time) -> Unit) {
        val allTimes = TimeList.instance().all
        val index = allTimes.indexOf(if (isLower) range.upper else range.lower)
        val time = if (isLower) range.lower else range.upper
        // Keep only times on the allowed side of the opposite bound
        val list = allTimes.filterIndexed { i, _ -> if (isLower) i < index else i > index }

        TimeChooseDialog.show(time, list, parent, callback)
    }
}
