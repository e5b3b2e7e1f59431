/*
 * Loads either popular cities or popular stations for a prefecture, picked by listType at the
 * moment reload is called. Each reload empties both lists and bumps a generation counter under the
 * model lock; a response fills its list only if no newer reload has started since, so an older
 * slow response cannot mix into newer results. The callback is still notified on every response,
 * whether or not its data was kept.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularCityRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularStationRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.PopularCities
import jp.pelvofen.app.model.salon.search.master.PopularStations

class CityOrStationModel : RequestCancelable by RequestCancelEntity() {

    enum class ListType { CITY, STATION }

    val cities = mutableListOf<ServicesSalonsSearchAreaPopularCityRecord>()
    val stations = mutableListOf<ServicesSalonsSearchAreaPopularStationRecord>()

    var listType: ListType = ListType.CITY

    /**
     * Counts reloads; each request captures its value and compares it under the lock when the
     * response arrives.
     */
    private var generation = 0

    init {
        register(PopularCities.instance())
        register(PopularStations.instance())
    }

    fun reload(prefId: Int, callback: AbstractCallback) {
        val requestGeneration = synchronized(this) {
            cities.clear()
            stations.clear()
            ++generation
        }
        // The source is chosen from listType as read here, so set listType before calling reload.
        when(listType) {
            ListType.CITY -> {
                PopularCities.instance().get(prefId, object : ResultCallback<List<ServicesSalonsSearchAreaPopularCityRecord>>() {
                    override fun success(response: List<ServicesSalonsSearchAreaPopularCityRecord>) {
                        synchronized(this@CityOrStationModel) {
                            // Example: reloads 1 and 2 run, then the response of reload 1 arrives;
                            // its generation 1 differs from the current 2, so the data is dropped
                            // but its callback still reports success.
                            if (requestGeneration == generation) cities.addAll(response)
                        }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
            ListType.STATION -> {
                PopularStations.instance().get(prefId, object : ResultCallback<List<ServicesSalonsSearchAreaPopularStationRecord>>() {
                    override fun success(response: List<ServicesSalonsSearchAreaPopularStationRecord>) {
                        synchronized(this@CityOrStationModel) {
                            if (requestGeneration == generation) stations.addAll(response)
                        }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        }
    }

}
