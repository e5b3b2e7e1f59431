/*
 * Pairs a major city with the city rows listed under it.
 */
package jp.pelvofen.kotlin.view.binder.salon.search.conditions

import jp.pelvofen.kotlin.model.salon.master.MajorCity

class MajorCityItem (
        val value: MajorCity,
        val cities: List<CityItem>
)
