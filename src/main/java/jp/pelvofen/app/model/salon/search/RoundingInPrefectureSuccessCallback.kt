/*
 * After a successful city lookup, clears the area selection in the shared conditions, sets the
 * prefecture of the first returned city, and passes the same conditions object on.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ServicesRecordsAreaCityRecord
import jp.pelvofen.app.model.common.ResultCallback

class RoundingInPrefectureSuccessCallback(
        private val salons: CommonConditionsToSalons,
        private val callback: ResultCallback<CommonConditionsToSalons>
): ResultCallback<List<ServicesRecordsAreaCityRecord>>() {

    override fun success(response: List<ServicesRecordsAreaCityRecord>) {
        salons.resetArea()
        // first() throws NoSuchElementException if the response list is empty, and the value
        // stored with the ID is an empty string.
        salons.prefectureIds.put(response.first().prefectureId, "")
        callback.notifySuccess(salons)
    }

    override fun failure(error: ResponseError) {
        callback.notifyFailure(error)
    }
}
