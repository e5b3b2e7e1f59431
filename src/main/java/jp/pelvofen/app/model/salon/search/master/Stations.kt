/*
 * Fetches station records by numeric id and keeps every fetched record in an in-memory list held
 * by a lazily created shared instance. get answers straight from that list when all ids are
 * cached. Otherwise it asks the API only for the missing ids, appends the response, and answers
 * from the success callback.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.AreaGetStations
import jp.pelvofen.app.api.generated.ServicesRecordsAreaStationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback

class Stations private constructor() : RequestCancelable by RequestCancelEntity() {

    private val cache: MutableList<ServicesRecordsAreaStationRecord> = mutableListOf()

    companion object {

        private var instance: Stations? = null

        @JvmStatic
        fun instance() = instance ?: Stations().also { instance = it }
    }

    fun get(ids: List<Int>, callback: ResultCallback<List<ServicesRecordsAreaStationRecord>>) {
        val missingIds: List<Int>
        synchronized(this) {
            // ids that are not cached yet
            missingIds = ids.mapNotNull { id ->
                if (cache.find { it.id == id } == null) {
                    id
                } else {
                    null
                }
            }
            if (missingIds.isEmpty()) {
                // Records come back in cache order, not in the order of ids, and each cached
                // record appears once even if its id is repeated.
                callback.notifySuccess(cache.filter { ids.contains(it.id) })
                return
            }
        }
        AreaGetStations.api.call(AreaGetStations.Request(missingIds.toSet()), cancelable = this).success {
            // Null values in the response are skipped, so an id the server leaves out is missing
            // from the result and is requested again on the next call.
            val data = it.data.values.filterNotNull()
            val result = synchronized(this@Stations) {
                cache.addAll(data)
                cache.filter { ids.contains(it.id) }
            }
            callback.notifySuccess(result)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
