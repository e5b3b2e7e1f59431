/*
 * Shows a single-choice list of times and passes the chosen Time to a callback; the current time
 * is preselected by matching descriptions, and the second overload narrows the full TimeList
 * first.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.model.Time
import jp.pelvofen.app.model.TimeList

object TimeChooseDialog {

    @JvmStatic
    fun show(time: Time, list: List<Time>, parent: DialogParent, callback: (Time) -> Unit) {
        val selectedIndex = list.indexOfFirst {
            it.description == time.description
        }
        SimpleChoicesDialog.show("", selectedIndex, false, list.map { it.description }.toTypedArray(), parent) {
            // Ignores any index that falls outside the list.
            if (list.size > it) {
                callback(list[it])
            }
        }
    }

    @JvmStatic
    fun show(exclude: Time, target: Time, parent: DialogParent, callback: (Time) -> Unit) {
        val times = TimeList.instance().all

        val excludeIndex = times.indexOf(exclude)
        // Keeps only times strictly before exclude; if exclude is absent, indexOf gives -1 and the
        // list is empty.
        val displayTimes = times.filterIndexed { index, _ -> index < excludeIndex }

        show(target, displayTimes, parent, callback)
    }
}
