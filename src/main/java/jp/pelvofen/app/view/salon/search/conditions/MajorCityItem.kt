/*
 * Pairs a major-city record with the city items listed under it.
 */
package jp.pelvofen.app.view.salon.search.conditions

import jp.pelvofen.app.api.generated.ServicesRecordsAreaMajorCityRecord

class MajorCityItem(
    val value: ServicesRecordsAreaMajorCityRecord,
    val cities: List<CityItem>
)
