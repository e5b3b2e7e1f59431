/*
 * Loads either popular cities or popular stations for a prefecture, chosen by listType when reload
 * is called. Both lists are emptied first, so afterwards only the list matching the type can hold
 * data. Results are appended under a lock on the model, and the caller's callback then reports
 * success or failure.
 */
package jp.pelvofen.kotlin.model.salon.search

import jp.pelvofen.kotlin.api.salon.search.PopularCities
import jp.pelvofen.kotlin.api.salon.search.PopularStations
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.City
import jp.pelvofen.kotlin.model.salon.master.Station

class CityOrStationModel {

    /**
     * Read only when reload starts; changing it does not reload or clear anything by itself.
     */
    var listType = ListType.CITY
    val cities: MutableList<City> = mutableListOf()
    val stations: MutableList<Station> = mutableListOf()

    fun reload(prefId: Int, callback: AbstractCallback) {
        // Cleared before the request, so if it fails both lists stay empty rather than keeping
        // older results.
        synchronized(this) {
            cities.clear()
            stations.clear()
        }

        when(listType) {
            ListType.CITY -> {
                PopularCities.instance().get(prefId, object: ResultCallback<List<City>>() {
                    override fun success(response: List<City>) {
                        synchronized(this@CityOrStationModel) {
                            cities.addAll(response)
                        }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
            ListType.STATION -> {
                PopularStations.instance().get(prefId, object: ResultCallback<List<Station>>() {
                    override fun success(response: List<Station>) {
                        synchronized(this@CityOrStationModel) {
                            stations.addAll(response)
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

    enum class ListType {
        CITY,
        STATION,
    }
}
