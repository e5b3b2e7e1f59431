/*
 * Copies station names from the fetched station records into the shared search conditions for each
 * requested Int ID, and then signals success. A failed fetch only forwards the failure.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesRecordsAreaStationRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ResultCallback

class StationIdsCallback(
    private val stationIds: Map<Int, String>,
    private val callback: AbstractCallback,
    private val conditions: CommonConditionsToSalons
) : ResultCallback<List<ServicesRecordsAreaStationRecord>>() {

    override fun success(response: List<ServicesRecordsAreaStationRecord>) {
        for (id in stationIds.keys) {
            // The values of stationIds are never read. An ID with no matching record is skipped,
            // so conditions.stationIds keeps its previous entry for it.
            response.firstOrNull { it.id == id }?.let { conditions.stationIds[id] = it.name }
        }
        callback.notifySuccess()
    }

    override fun failure() {
        callback.notifyFailure()
    }
}
