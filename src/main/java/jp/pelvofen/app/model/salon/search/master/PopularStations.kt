/*
 * Works like the popular cities lookup, but for stations. One shared instance holds an in-memory
 * map from prefecture id to station list, and get answers from the map when it can. Otherwise get
 * calls the API, records the list and hands it to the callback.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.SalonPopularAreaGetStations
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularStationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import kotlin.jvm.JvmStatic

class PopularStations private constructor() : RequestCancelable by RequestCancelEntity() {
    companion object {
        private var instance: PopularStations? = null

        @JvmStatic
        fun instance(): PopularStations {
            if (instance == null) {
                instance = PopularStations()
            }
            return instance!!
        }
    }

    // Popular stations per prefecture id
    private val cache = mutableMapOf<Int, List<ServicesSalonsSearchAreaPopularStationRecord>>()

    fun get(
        prefId: Int,
        callback: ResultCallback<List<ServicesSalonsSearchAreaPopularStationRecord>>
    ) {
        synchronized(this) {
            // An empty list counts as missing, so a prefecture whose API result was empty is
            // requested again on every call.
            if (cache[prefId]?.isNotEmpty() == true) {
                callback.notifySuccess(cache[prefId]!!)
                return
            }
        }

        SalonPopularAreaGetStations.api.call(SalonPopularAreaGetStations.Request(prefId), false, this)
            .success {
                synchronized(this) {
                    cache[prefId] = it.data
                }
                // The callback runs after the map is updated and outside the lock.
                callback.notifySuccess(it.data)
            }
            .error { callback.notifyFailure(it) }
    }
}
