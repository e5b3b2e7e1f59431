/*
 * Fetches the popular cities for a prefecture and keeps each non-empty result in memory, so repeat
 * requests for the same prefecture are answered at once. One shared object comes from instance().
 * get checks the map under a lock; on a miss it calls the API, stores the returned list and passes
 * it to the callback. API errors go straight to the callback.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.SalonPopularAreaGetCities
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularCityRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import kotlin.jvm.JvmStatic

class PopularCities private constructor() : RequestCancelable by RequestCancelEntity() {
    companion object {
        private var instance: PopularCities? = null

        @JvmStatic
        fun instance(): PopularCities {
            if (instance == null) {
                instance = PopularCities()
            }
            return instance!!
        }
    }

    // Popular cities per prefecture id
    private val cache = mutableMapOf<Int, List<ServicesSalonsSearchAreaPopularCityRecord>>()

    fun get(
        prefId: Int,
        callback: ResultCallback<List<ServicesSalonsSearchAreaPopularCityRecord>>
    ) {
        synchronized(this) {
            // Only a non-empty list counts as a hit. An empty result is stored, but the next call
            // fetches it again.
            if (cache[prefId]?.isNotEmpty() == true) {
                callback.notifySuccess(cache[prefId]!!)
                return
            }
        }

        SalonPopularAreaGetCities.api.call(SalonPopularAreaGetCities.Request(prefId), false, this)
            .success {
                synchronized(this) {
                    cache[prefId] = it.data
                }
                callback.notifySuccess(it.data)
            }
            .error { callback.notifyFailure(it) }
    }
}
