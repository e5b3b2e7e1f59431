/*
 * Shows a non-cancelable single-choice list of times, labelled by their description, and returns
 * the picked Time to the callback. The second overload narrows the full TimeList to the times
 * before an excluded one.
 */
package jp.pelvofen.kotlin.fragment.dialog

import jp.pelvofen.kotlin.model.Time
import jp.pelvofen.kotlin.model.TimeList

object TimeChooseDialog {
    @JvmStatic
    fun show(time: Time, list: List<Time>, parent: DialogParent, callback: (Time) -> Unit) {
        // If time is not in list, indexOf gives -1, which is passed on as the selection.
        val index = list.indexOf(time)
        val choices = list.map { it.description }.toTypedArray()
        // choices keeps the order of list, so the chosen index maps straight back to list[it].
        SimpleChoicesDialog.show(selection = index, cancelable = false, choices = choices, parent = parent) { callback(list[it]) }
    }

    @JvmStatic
    fun show(exclude: Time, target: Time, parent: DialogParent, callback: (Time) -> Unit) {
        val allTimes = TimeList.instance().all
        val index = allTimes.indexOf(exclude)
        // Only times before the excluded one can be chosen
        val list = allTimes.filterIndexed { i, _ -> i < index }

        show(target, list, parent, callback)
    }
}
