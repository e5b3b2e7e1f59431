/*
 * Holds a prefecture's city list along with the user's picks, kept as two maps from id to display
 * name: cities chosen one by one and whole major cities. reload fills the list and then the
 * major-city details in two chained requests. The city toggle folds a complete set of a major
 * city's cities into that major city and splits it back into single cities when one of them is
 * deselected, and every change ends with notifyUpdate. contains counts a city as selected when
 * either it or its major city is.
 */
package jp.pelvofen.kotlin.model.salon.search

import jp.pelvofen.kotlin.api.salon.search.MajorCities
import jp.pelvofen.kotlin.api.salon.search.PopularCities
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.City
import jp.pelvofen.kotlin.model.salon.master.MajorCity
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.CityItem
import jp.pelvofen.kotlin.view.binder.salon.search.conditions.MajorCityItem

class CityModel: ListModel<City>() {

    val selectedCities: MutableMap<String, String> = mutableMapOf()
    val selectedMajorCities: MutableMap<Int, String> = mutableMapOf()
    private val majorCities: MutableList<MajorCity> = mutableListOf()

    /**
     * True once anything is picked, whether a single city or a major city.
     */
    fun getDecisionEnabled(): Boolean {
        return selectedCities.isNotEmpty() || selectedMajorCities.isNotEmpty()
    }

    /**
     * 主要都市でないも所を含むもの
     */
    fun reload(prefId: Int, callback: AbstractCallback) {
        // Cities with an empty id are dropped; the list is replaced before the second request, so
        // if that request fails the new cities stay without a notifyUpdate.
        PopularCities.instance().get(prefId, object: ResultCallback<List<City>>() {
            override fun success(response: List<City>) {
                synchronized(this@CityModel) {
                    clear()
                    addAll(response.filter { it.id.isNotEmpty() })
                }
                // Asks only for distinct major-city ids above zero; cities with majorCityId 0 or
                // below belong to no group.
                MajorCities.instance().get(
                    response.filter { it.majorCityId > 0 }.map { it.majorCityId }.toSet().toList(),
                    object: ResultCallback<List<MajorCity>> () {
                        override fun success(response: List<MajorCity>) {
                            synchronized(this@CityModel) {
                                majorCities.clear()
                                majorCities.addAll(response)
                                notifyUpdate()
                            }
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    }
                )
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    /**
     * Merges into the current picks rather than replacing them; call reset first for a clean
     * start.
     */
    fun init(cityIds: Map<String, String>, majorCityIds: Map<Int, String>) {
        synchronized(this) {
            selectedCities.putAll(cityIds)
            selectedMajorCities.putAll(majorCityIds)
            notifyUpdate()
        }
    }

    fun reset() {
        synchronized(this) {
            selectedCities.clear()
            selectedMajorCities.clear()
            notifyUpdate()
        }
    }

    fun getMajorCity(id: Int): MajorCity? {
        return majorCities.firstOrNull { it.id == id }
    }

    /**
     * Whether the major city is being selected or cleared, its member cities are dropped from the
     * single picks, so it never stays both ways.
     */
    fun toggle(majorCityItem: MajorCityItem) {
        synchronized(this) {
            if (selectedMajorCities.containsKey(majorCityItem.value.id)) {
                selectedMajorCities.remove(majorCityItem.value.id)
            } else {
                selectedMajorCities[majorCityItem.value.id] = majorCityItem.value.name
            }
            majorCityItem.cities.forEach { city ->
                // 一緒にチェックを外す
                selectedCities.remove(city.value.id)
            }
            notifyUpdate()
        }
    }

    fun toggle(cityItem: CityItem) {
        synchronized(this) {
            // Uses the overridden contains, so a city counts as selected when its major city is,
            // even without its own entry.
            if (contains(cityItem.value)) {
                // 都市削除
                selectedCities.remove(cityItem.value.id)
            } else {
                // 都市追加
                selectedCities[cityItem.value.id] = cityItem.value.name
            }
            // Example with major city 10 holding A, B, C: with A and B picked, toggling C picks
            // it, finds all three picked, stores 10 and drops A, B, C. With 10 picked, toggling B
            // removes 10 and picks A and C singly.
            if (cityItem.hasMajorCity) {
                val majorCityCityIds: List<String> = filter { it.majorCityId == cityItem.value.majorCityId }.map { it.id }
                val isAllSelected = majorCityCityIds.all { selectedCities.containsKey(it) }
                if (isAllSelected) {
                    // 主要都市選択
                    val majorCity = majorCities.firstOrNull { it.id == cityItem.value.majorCityId }
                    // Promotion needs the major city's details from reload; without them the
                    // cities stay picked singly.
                    if (majorCity != null) {
                        selectedMajorCities[cityItem.value.majorCityId] = majorCity.name
                        majorCityCityIds.forEach { selectedCities.remove(it) }
                    }
                } else {
                    // 主要都市から選択解除
                    if (selectedMajorCities.containsKey(cityItem.value.majorCityId)) {
                        // 主要都市削除
                        selectedMajorCities.remove(cityItem.value.majorCityId)
                        // 都市選択
                        majorCityCityIds.filterNot { it == cityItem.value.id }.forEach {
                            // The id comes from this list, so the lookup finds a city.
                            selectedCities[it] = firstOrNull { c -> c.id == it }!!.name
                        }
                    }
                }
            }
            notifyUpdate()
        }
    }

    /**
     * True if the city's major city or the city itself is picked.
     */
    override fun contains(city: City): Boolean {
        return selectedMajorCities.containsKey(city.majorCityId) ||
                selectedCities.containsKey(city.id)
    }

    fun contains(majorCityId: Int): Boolean {
        return selectedMajorCities.containsKey(majorCityId)
    }
}
