/*
 * Keeps a process-wide singleton cache of city records, looked up by string id. get checks the
 * in-memory list under the instance's lock and answers straight from it when every requested id is
 * already there. Otherwise it calls AreaGetCities for only the missing ids, appends the non-null
 * records that come back, and answers with the cached records that match the request. A failed
 * call is converted and passed to the callback's failure path, and the instance itself is the
 * cancelable handed to the call.
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.AreaGetCities
import jp.pelvofen.app.api.generated.ServicesRecordsAreaCityRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import kotlin.jvm.JvmStatic

class Cities private constructor() : RequestCancelable by RequestCancelEntity() {
    private val cache = mutableListOf<ServicesRecordsAreaCityRecord>()

    fun get(ids: List<String>, callback: ResultCallback<List<ServicesRecordsAreaCityRecord>>) {
        val targetIds = mutableListOf<String>()
        synchronized(this) {
            for (id in ids) {
                val record = cache.firstOrNull { it.id == id }
                if (record == null) {
                    targetIds.add(id)
                }
            }
            // Example: for ids [a, b] with a cached, targetIds is [b]. With both cached, or with
            // an empty ids list, the callback runs at once on the calling thread while the lock is
            // still held.
            if (targetIds.isEmpty()) {
                callback.notifySuccess(cache.filter { it.id in ids })
                return
            }
        }
        AreaGetCities.api.call(AreaGetCities.Request(targetIds.toSet()), cancelable = this)
            .success {
                val result = synchronized(this) {
                    cache.addAll(it.data.values.filterNotNull())
                    // Requested ids that the server did not return are simply left out of the
                    // result.
                    cache.filter { record -> record.id in ids }
                }
                callback.notifySuccess(result)
            }.error {
                callback.notifyFailure(Intermediary.convert(it))
            }
    }

    companion object {
        @JvmStatic
        private var instance: Cities? = null

        @JvmStatic
        fun instance(): Cities {
            // Creates the instance on the first call and returns the same one afterwards.
            var instance = instance
            if (instance == null) {
                instance = Cities()
                Cities.instance = instance
            }
            return instance
        }
    }
}
