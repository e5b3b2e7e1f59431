/*
 * Returns station records by id from an in-memory cache, requesting from the AreaGetStations API
 * only the ids the cache lacks. get scans the cache under the object's lock, then either answers
 * at once or sends one request, appends the returned records and answers through the callback. The
 * shared instance keeps the cache across callers.
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.ServicesRecordsAreaStationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class Stations private constructor() : RequestCancelable by RequestCancelEntity() {
    companion object {
        @JvmStatic
        fun instance(): Stations {
            // Created on the first call and reused on every later call.
            val ins = instance
            if (ins != null) {
                return ins
            }
            val ret = Stations()
            instance = ret
            return ret
        }

        private var instance: Stations? = null
    }

    private val cache = ArrayList<ServicesRecordsAreaStationRecord>()

    fun get(ids: List<Int>, callback: ResultCallback<List<ServicesRecordsAreaStationRecord>>) {
        val loadIds = ArrayList<Int>()
        synchronized(this) {
            ids.forEach {
                val cached = cache.firstOrNull { c -> c.id == it }
                if (cached == null) {
                    loadIds.add(it)
                }
            }
            // An empty ids list leaves nothing missing, so an empty list is reported without any
            // request.
            if (loadIds.isEmpty()) {
                callback.notifySuccess(cache.filter { ids.contains(it.id) })
                return
            }
        }
        jp.pelvofen.app.api.generated.AreaGetStations.api
            .call(jp.pelvofen.app.api.generated.AreaGetStations.Request(loadIds.toSet()), false, this)
            .success { res ->
                val stations = res.data.values.filterNotNull()
                val result = synchronized(this) {
                    cache.addAll(stations)
                    cache.filter { ids.contains(it.id) }
                }
                callback.notifySuccess(result)
            }
            .error {
                callback.notifyFailure(Intermediary.convert(it))
            }
    }
}
