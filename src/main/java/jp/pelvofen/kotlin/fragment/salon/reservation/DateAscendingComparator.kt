/*
 * Comparator that orders DateModel items by time, earliest first, using compareValues.
 */
package jp.pelvofen.kotlin.fragment.salon.reservation

import java.util.Comparator
import jp.pelvofen.kotlin.model.common.DateModel

class DateAscendingComparator<in T> : Comparator<T> where T : DateModel {
    override fun compare(o1: T, o2: T) = compareValues(o1.time, o2.time)
}
