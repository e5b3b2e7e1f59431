/*
 * Keeps popular Station lists per prefecture id, answering from the cache when a non-empty list is
 * stored and otherwise fetching one with GetPopularStations, storing it and passing it on.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.Station

class PopularStations private constructor() {

    private val cache: MutableMap<Int, List<Station>> = mutableMapOf()

    fun get(prefId: Int, callback: ResultCallback<List<Station>>) {
        synchronized(this) {
            cache[prefId]?.let {
                // An empty stored list is treated like no entry and triggers a new request.
                if (it.isNotEmpty()) {
                    callback.notifySuccess(it)
                    return
                }
            }
        }
        GetPopularStations(prefId).success {
            synchronized(this) {
                cache[prefId] = it
                callback.notifySuccess(it)
            }
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    companion object {

        private var instance: PopularStations? = null

        /**
         * Creates the shared instance on first use; later calls return the same object.
         */
        @JvmStatic
        fun instance() = instance ?: PopularStations().apply { instance = this }

    }

}
