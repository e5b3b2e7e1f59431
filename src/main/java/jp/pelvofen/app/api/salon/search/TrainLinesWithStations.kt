/*
 * Returns train line records by string id, keeping every fetched record in an in-memory list and
 * asking the SalonSearchGetLines API only for ids not yet in it. get checks each id under the
 * lock, sends one request for the missing set, appends the response and then answers from the
 * cache.
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainLineWithStationsRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class TrainLinesWithStations private constructor() : RequestCancelable by RequestCancelEntity() {
    companion object {
        @JvmStatic
        fun instance(): TrainLinesWithStations {
            val ins = instance
            return if (ins != null) ins else {
                val ret = TrainLinesWithStations()
                instance = ret
                ret
            }
        }

        private var instance: TrainLinesWithStations? = null
    }

    private val cache = ArrayList<ServicesSalonsSearchAreaTrainLineWithStationsRecord>()

    fun get(lineIds: List<String>, callback: ResultCallback<List<ServicesSalonsSearchAreaTrainLineWithStationsRecord>>) {
        val loadIds = ArrayList<String>()
        synchronized(this) {
            lineIds.forEach {
                // A repeated id is queued twice here, but the copies collapse when the request
                // converts the list to a set.
                if (cache.none { c -> c.id == it }) {
                    loadIds.add(it)
                }
            }
            if (loadIds.isEmpty()) {
                // Results follow lineIds order and repeat repeated ids: ["b", "a", "b"] yields
                // records b, a, b. Ids with no cached record are skipped.
                callback.notifySuccess(lineIds.mapNotNull { id -> cache.firstOrNull { c -> c.id == id } })
                return
            }
        }
        jp.pelvofen.app.api.generated.SalonSearchGetLines.api
            .call(jp.pelvofen.app.api.generated.SalonSearchGetLines.Request(loadIds.toSet()), false, this)
            .success {
                val result = synchronized(this) {
                    cache.addAll(it.data)
                    lineIds.mapNotNull { id -> cache.firstOrNull { c -> c.id == id } }
                }
                callback.notifySuccess(result)
            }
            .error {
                callback.notifyFailure(Intermediary.convert(it))
            }
    }
}
