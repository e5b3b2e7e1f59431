/*
 * Reloads names for the given city IDs by asking the Cities master for just those keys.
 * CityIdsCallback then stores the names in the conditions and notifies the caller.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.salon.search.master.Cities

class CityIdsReloadable(private val cityIds: Map<String, String>, private val conditions: CommonConditionsToSalons) :
    Reloadable {
    override fun reload(callback: AbstractCallback) {
        Cities.instance().get(cityIds.keys.toList(), CityIdsCallback(cityIds, callback, conditions))
    }
}
