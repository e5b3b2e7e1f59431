/*
 * Looks up each requested prefecture ID inside the fetched regions and stores its name in the
 * shared search conditions. Then it reports success. A failed fetch only forwards the failure.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ResultCallback

class PrefectureIdsCallback(
    private val prefectureIds: Map<Int, String>,
    private val callback: AbstractCallback,
    private val conditions: CommonConditionsToSalons
) : ResultCallback<List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>>() {

    override fun success(response: List<ServicesSalonsSearchAreaRegionWithPrefecturesRecord>) {
        // The region list is flattened again for every requested ID, so the work grows with the
        // number of IDs times the number of prefectures.
        for (id in prefectureIds.keys) {
            // Prefectures are nested under their regions
            val prefecture = response.flatMap { it.prefectures }.firstOrNull { it.id == id }
            // Unknown IDs are skipped, and any existing entry in conditions.prefectureIds for them
            // is kept.
            if (prefecture != null) {
                conditions.prefectureIds[id] = prefecture.name
            }
        }
        callback.notifySuccess()
    }

    override fun failure() {
        callback.notifyFailure()
    }
}
