/*
 * Picks a new lower or upper bound for a TimeRange, offering only times on the valid side of the
 * other bound, then reuses TimeChooseDialog.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.model.Time
import jp.pelvofen.app.model.TimeList
import jp.pelvofen.app.model.TimeRange

object TimeRangeChooseDialog {

    @JvmStatic
    fun show(isLower: Boolean, range: TimeRange, parent: DialogParent, callback: (Time) -> Unit) {
        val times = TimeList.instance().all

        // The opposite end of the range bounds the selectable times
        val pivot = if (isLower) range.upper else range.lower
        val pivotIndex = times.indexOfFirst {
            it.description == pivot!!.description
        }

        val triggeredTime = if (isLower) range.lower else range.upper
        // The strict comparison leaves out the pivot itself: with the pivot at index 3, a lower
        // bound can only be chosen from indexes 0 to 2.
        val displayTimes = times.filterIndexed { index, _ ->
            if (isLower) index < pivotIndex else index > pivotIndex
        }

        TimeChooseDialog.show(triggeredTime!!, displayTimes, parent, callback)
    }
}
