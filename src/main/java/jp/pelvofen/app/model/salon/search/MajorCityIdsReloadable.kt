/*
 * Refreshes major-city names by requesting only the IDs in majorCityIds from the MajorCities
 * master. MajorCityIdsCallback then fills the conditions and notifies the caller.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.salon.search.master.MajorCities

class MajorCityIdsReloadable(
    private val majorCityIds: Map<Int, String>,
    private val conditions: CommonConditionsToSalons
) : Reloadable {
    override fun reload(callback: AbstractCallback) {
        MajorCities.instance().get(
            majorCityIds.keys.toList(),
            MajorCityIdsCallback(majorCityIds, callback, conditions)
        )
    }
}
