/*
 * Comparator that orders DateModel items by time, latest first, by swapping the compareValues
 * arguments.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import java.util.Comparator
import jp.pelvofen.kotlin.model.common.DateModel

class DateDescendingComparator<in T> : Comparator<T> where T : DateModel {
    override fun compare(o1: T, o2: T) = compareValues(o2.time, o1.time)
}
