/*
 * Orders CityItem values by their v.cityId, smallest first, using compareValues.
 */
package jp.pelvofen.app.fragment.dialog

import jp.pelvofen.app.view.salon.search.conditions.CityItem

/**
 * 都市IDの昇順
 */
internal class ExpandedCityIdComparator26<T: CityItem> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int =
        compareValues(o1.v.cityId, o2.v.cityId)
}
