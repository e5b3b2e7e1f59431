/*
 * Wraps a popular-city record as an observable checklist entry.
 */
package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularCityRecord
import jp.pelvofen.app.model.common.Observable

class CityItem(
    val v: ServicesSalonsSearchAreaPopularCityRecord
): Observable() {

    /**
     * Computed once at construction and true when majorCityId is non-null.
     */
    val hasMajorCity = v.majorCityId != null
}
