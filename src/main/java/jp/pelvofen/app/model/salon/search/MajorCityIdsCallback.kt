/*
 * Writes major-city names from the fetched records into the shared search conditions for each
 * requested Int ID, and then signals success. On failure it only forwards the failure, and nothing
 * is written.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesRecordsAreaMajorCityRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ResultCallback

class MajorCityIdsCallback(
    private val majorCityIds: Map<Int, String>,
    private val callback: AbstractCallback,
    private val conditions: CommonConditionsToSalons
) : ResultCallback<List<ServicesRecordsAreaMajorCityRecord>>() {

    override fun success(response: List<ServicesRecordsAreaMajorCityRecord>) {
        for (id in majorCityIds.keys) {
            // Only the keys of majorCityIds drive the lookup, and their String values are ignored.
            // IDs missing from the response leave conditions.majorCityIds untouched for that ID.
            response.firstOrNull { it.id == id }?.let { conditions.majorCityIds[id] = it.name }
        }
        callback.notifySuccess()
    }

    override fun failure() {
        callback.notifyFailure()
    }
}
