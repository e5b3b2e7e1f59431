/*
 * Sorts TrainLineItem entries by salonCount, largest first, by handing the two arguments to
 * compareValues in reversed order.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.view.salon.search.conditions.TrainLineItem

/**
 * [TrainLineItem.salonCount]の降順
 */
internal class ExpandedSalonCountComparator<T: TrainLineItem> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(o2.salonCount, o1.salonCount) // サロンのカウントが多い順（降順）
}
