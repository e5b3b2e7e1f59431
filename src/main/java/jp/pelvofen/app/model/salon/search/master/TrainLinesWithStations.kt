/*
 * Resolves string train line ids to line records with their stations, caching every fetched line
 * in a shared singleton list. get first collects the ids not yet cached and answers at once if
 * there are none. Otherwise it requests only the missing ids and answers after merging the
 * response into the cache.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.SalonSearchGetLines
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainLineWithStationsRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback

class TrainLinesWithStations private constructor() : RequestCancelable by RequestCancelEntity() {

    private val cache: MutableList<ServicesSalonsSearchAreaTrainLineWithStationsRecord> = mutableListOf()

    companion object {

        private var instance: TrainLinesWithStations? = null

        @JvmStatic
        fun instance() = instance ?: TrainLinesWithStations().also { instance = it }
    }

    fun get(lineIds: List<String>, callback: ResultCallback<List<ServicesSalonsSearchAreaTrainLineWithStationsRecord>>) {
        val missingIds: List<String>
        synchronized(this) {
            // line ids that are not cached yet
            missingIds = lineIds.mapNotNull { id ->
                if (cache.find { it.id == id } == null) {
                    id
                } else {
                    null
                }
            }
            if (missingIds.isEmpty()) {
                // Unlike Stations, results follow the order of lineIds and repeat a record for
                // each duplicate id.
                callback.notifySuccess(lineIds.mapNotNull { cache.find { line -> line.id == it } })
                return
            }
        }
        SalonSearchGetLines.api.call(
            SalonSearchGetLines.Request(missingIds.toSet()),
            cancelable = this@TrainLinesWithStations
        ).success {
            val result: List<ServicesSalonsSearchAreaTrainLineWithStationsRecord>
            synchronized(this@TrainLinesWithStations) {
                cache.addAll(it.data)
                // Ids the server did not return find nothing in the cache and are dropped. For
                // example, asking for three ids when the response holds two yields two records.
                result = lineIds.mapNotNull { id -> cache.find { line -> line.id == id } }
            }
            callback.notifySuccess(result)
        }.error {
            callback.notifyFailure(it)
        }
    }
}
