/*
 * Caches stations per train line across calls and returns them in the order of the requested line
 * ids. get first collects the ids missing from the cache and, if none are missing, builds the
 * result from memory. Otherwise it requests only the missing ids, merges the response into the
 * cache and builds the result from the whole cache. Cache keys are TrainLine objects, so each
 * lookup by id scans the keys.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.Station
import jp.pelvofen.kotlin.model.salon.master.TrainLine

class TrainLinesWithStations private constructor() {

    private val cache = mutableMapOf<TrainLine, List<Station>>()

    fun get(lineIds: List<String>, callback: ResultCallback<Map<TrainLine, List<Station>>>) {
        // ids that are not cached yet and have to be requested
        val loadIds = mutableListOf<String>()
        synchronized(this) {
            for (id in lineIds) {
                // A linear search over the keys: with ids [a, b] and only a cached, loadIds
                // becomes [b].
                val index = cache.keys.find { it.id == id }
                if (index == null) {
                    loadIds.add(id)
                }
            }

            if (loadIds.isEmpty()) {
                val map = LinkedHashMap<TrainLine, List<Station>>()
                for (id in lineIds) {
                    val line = cache.keys.find { it.id == id }!!
                    val value = cache[line]!!

                    map[line] = value
                }

                callback.notifySuccess(map)
                return
            }
        }

        GetTrainLinesWithStations(loadIds).success {
            val result = synchronized(this) {
                cache.putAll(it)
                val map = LinkedHashMap<TrainLine, List<Station>>()
                for (id in lineIds) {
                    // Ids the response did not return are skipped, so the map can hold fewer lines
                    // than lineIds.
                    val line = cache.keys.find { key -> key.id == id } ?: continue
                    val value = cache[line] ?: continue

                    map[line] = value
                }
                map
            }
            callback.notifySuccess(result)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    companion object {
        private var mInstance: TrainLinesWithStations? = null

        @JvmStatic
        fun instance(): TrainLinesWithStations {
            var instance = mInstance
            if (instance == null) {
                instance = TrainLinesWithStations()
                mInstance = instance
            }
            return instance
        }
    }
}
