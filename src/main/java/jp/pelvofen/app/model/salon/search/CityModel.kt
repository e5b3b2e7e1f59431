/*
 * Holds the popular cities of one prefecture as a selectable list and tracks which cities and
 * major cities the user has picked. reload first fills the list from PopularCities, then loads the
 * major city records for the major city IDs seen there, so init must follow a reload to keep a
 * saved selection. The city toggle collapses a fully picked set of cities into its major city
 * entry, and splits a picked major city back into cities when one of them is toggled. Every change
 * to the selection locks on the model and ends with notifyUpdate.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesRecordsAreaMajorCityRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularCityRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.MajorCities
import jp.pelvofen.app.model.salon.search.master.PopularCities
import jp.pelvofen.app.view.salon.search.conditions.CityItem
import jp.pelvofen.app.view.salon.search.conditions.MajorCityItem

class CityModel : ListModel<CityItem>(), RequestCancelable by RequestCancelEntity() {

    /**
     * Guards init so saved conditions are applied once, even if that first call matched nothing.
     */
    private var initialized = false
    val selectedCities = mutableMapOf<String, String>() // key:都市ID, value:都市名
    val selectedMajorCities = mutableMapOf<Int, String>() // key:主要都市ID, value:主要都市名

    /**
     * Major city records from the last successful second step of reload; getMajorCity searches
     * here.
     */
    private val majorCities = mutableListOf<ServicesRecordsAreaMajorCityRecord>()

    /**
     * Registers both master sources with the delegated RequestCancelable.
     */
    init {
        register(PopularCities.instance())
        register(MajorCities.instance())
    }

    fun reload(prefId: Int, callback: AbstractCallback) {
        PopularCities.instance().get(prefId, object : ResultCallback<List<ServicesSalonsSearchAreaPopularCityRecord>>() {
            override fun success(response: List<ServicesSalonsSearchAreaPopularCityRecord>) {
                synchronized(this@CityModel) {
                    // The list is replaced before the major city request, so if that request fails
                    // the new cities sit beside the previous major city records.
                    this@CityModel.clear()
                    // Records without a city ID are dropped, since the selection is keyed by city
                    // ID.
                    val items = response.filter { it.cityId.isNullOrEmpty().not() }.map { CityItem(it) }
                    this@CityModel.addAll(items)
                }

                // 主要都市一覧を取得
                MajorCities.instance().get(response.mapNotNull { it.majorCityId }.toSet().toList(), object : ResultCallback<List<ServicesRecordsAreaMajorCityRecord>>() {
                    // Receives the records for the distinct major city IDs of the popular cities;
                    // notifyUpdate runs only here, so listeners see cities and major cities
                    // together.
                    override fun success(response: List<ServicesRecordsAreaMajorCityRecord>) {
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
                })
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    fun init(conditions: CommonConditionsToSalons) {
        synchronized(this) {
            if (initialized.not()) {
                // Only condition entries whose ID appears in the current list are copied, so
                // calling this before reload has filled the list keeps nothing and still sets the
                // flag.
                initialized = true
                // 都市
                selectedCities.putAll(conditions.cityIds.filter { cityId -> this@CityModel.any { it.v.cityId == cityId.key } })

                // 主要都市
                selectedMajorCities.putAll(conditions.majorCityIds.filter { majorCityId -> this@CityModel.any { it.v.majorCityId == majorCityId.key } })
            }
        }
    }

    fun reset() {
        synchronized(this) {
            selectedCities.clear()
            selectedMajorCities.clear()
            notifyUpdate()
        }
    }

    fun getMajorCity(id: Int): ServicesRecordsAreaMajorCityRecord? {
        return majorCities.firstOrNull { it.id == id }
    }

    fun toggle(majorCityItem: MajorCityItem) {
        synchronized(this) {
            // The major city is flipped on its own; any cities picked under it are cleared either
            // way, since a selected major city already covers them.
            if (selectedMajorCities.containsKey(majorCityItem.value.id)) {
                selectedMajorCities.remove(majorCityItem.value.id)
            } else {
                selectedMajorCities[majorCityItem.value.id] = majorCityItem.value.name
            }

            // 対象となる都市の選択状態を解除
            majorCityItem.cities.forEach {
                selectedCities.remove(it.v.cityId)
            }

            notifyUpdate()
        }
    }

    fun toggle(cityItem: CityItem) {
        synchronized(this) {
            // contains is also true when the city's major city is selected; then this remove is a
            // no-op and the split below deselects the city.
            if (contains(cityItem)) {
                selectedCities.remove(cityItem.v.cityId)
            } else {
                cityItem.v.cityId?.let {
                    selectedCities[it] = cityItem.v.name
                }
            }

            // 選択されている都市から主要都市が存在する場合は、主要都市に変換する
            cityItem.v.majorCityId?.let { majorCityId ->
                getMajorCity(majorCityId)?.let { majorCity ->
                    val cities = filter { it.v.majorCityId == majorCityId }.mapNotNull { it.v.cityId }
                    // Example: major city 5 lists cities A, B and C, with A and B picked; toggling
                    // C adds it, all three are now selected, so 5 is stored and A, B and C are
                    // removed. An empty city list also promotes the major city at once.
                    if (cities.isEmpty() || cities.all { selectedCities.containsKey(it) }) {
                        // 主要都市が選択されている
                        selectedMajorCities[majorCityId] = majorCity.name
                        // 対象の都市の選択状態解除
                        cities.forEach {
                            selectedCities.remove(it)
                        }
                    } else {
                        // このタイミングで選択されている都市の対象の主要都市 -> 都市に変換
                        if (selectedMajorCities.containsKey(majorCityId)) {
                            // Split: toggling B while 5 is selected removes 5 and re-adds A and C,
                            // leaving B unselected.
                            selectedMajorCities.remove(majorCityId)

                            cities
                                .filter { it != cityItem.v.cityId }
                                .mapNotNull { cityId ->
                                    this.firstOrNull { it.v.cityId == cityId }?.let { city ->
                                        city.v?.cityId?.let {
                                            Pair(it, city.v.name)
                                        }
                                    }
                                }.forEach {
                                    selectedCities[it.first] = it.second
                                }
                        }
                    }
                }
            }
            notifyUpdate()
        }
    }

    override operator fun contains(city: CityItem): Boolean {
        // A city counts as selected when it or its major city is selected; a null ID matches no
        // stored key.
        return selectedMajorCities.containsKey(city.v.majorCityId) || selectedCities.containsKey(city.v.cityId)
    }

    operator fun contains(majorCityId: Int): Boolean {
        return selectedMajorCities.containsKey(majorCityId)
    }
}
