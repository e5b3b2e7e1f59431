/*
 * Reloads station names by requesting only the keys of stationIds from the Stations master.
 * StationIdsCallback then stores the names in the conditions and notifies the caller.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.salon.search.master.Stations

class StationIdsReloadable(
    private val stationIds: Map<Int, String>,
    private val conditions: CommonConditionsToSalons
) : Reloadable {
    override fun reload(callback: AbstractCallback) {
        Stations.instance().get(
            stationIds.keys.toList(),
            StationIdsCallback(stationIds, callback, conditions)
        )
    }
}
