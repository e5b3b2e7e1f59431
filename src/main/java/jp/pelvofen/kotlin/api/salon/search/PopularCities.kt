/*
 * Keeps popular City lists per prefecture id, fetching a list through GetPopularCities when none
 * is cached or the cached one is empty, then storing it and passing it on.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.City

class PopularCities private constructor() {

    private val cache: MutableMap<Int, List<City>> = mutableMapOf()

    fun get(prefId: Int, callback: ResultCallback<List<City>>) {
        synchronized(this) {
            cache[prefId]?.let {
                // An empty cached list counts as a miss, so it is fetched again.
                if (it.isNotEmpty()) {
                    callback.notifySuccess(it)
                    return
                }
            }
        }
        GetPopularCities(prefId).success {
            synchronized(this) {
                // Replaces any earlier list stored for this prefecture.
                cache[prefId] = it
                callback.notifySuccess(it)
            }
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    companion object {

        private var instance: PopularCities? = null

        @JvmStatic
        fun instance() = instance ?: PopularCities().apply { instance = this }

    }

}
