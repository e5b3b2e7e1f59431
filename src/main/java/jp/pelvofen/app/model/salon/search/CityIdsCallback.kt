/*
 * Writes city names from the fetched city records into the shared search conditions, keyed by each
 * requested city ID, and then reports success. A failed fetch only forwards the failure and leaves
 * the conditions unchanged.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesRecordsAreaCityRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ResultCallback

class CityIdsCallback(
    private val cityIds: Map<String, String>,
    private val callback: AbstractCallback,
    private val conditions: CommonConditionsToSalons
) : ResultCallback<List<ServicesRecordsAreaCityRecord>>() {

    override fun success(response: List<ServicesRecordsAreaCityRecord>) {
        for (id in cityIds.keys) {
            // Only the map's keys are read. An ID with no matching record is skipped, so its entry
            // in conditions.cityIds stays as it was.
            response.firstOrNull { it.id == id }?.let { conditions.cityIds[id] = it.name }
        }
        callback.notifySuccess()
    }

    override fun failure() {
        callback.notifyFailure()
    }
}
