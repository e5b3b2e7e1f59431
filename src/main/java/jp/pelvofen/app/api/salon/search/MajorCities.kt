package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.AreaGetMajorCities
import jp.pelvofen.app.api.generated.ServicesRecordsAreaMajorCityRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import kotlin.jvm.JvmStatic

/**
 * Keeps a process-wide singleton cache of major-city records, looked up by Int id, and works the
 * same way as the city cache. get checks the list under the instance's lock and replies from it
 * when nothing is missing. Otherwise AreaGetMajorCities is called for only the uncached ids, the
 * returned non-null records are appended, and the records matching the request are delivered.
 * Errors are converted and reported through notifyFailure.
 */
class MajorCities private constructor() : RequestCancelable by RequestCancelEntity() {
    private val cache = mutableListOf<ServicesRecordsAreaMajorCityRecord>()

    fun get(ids: List<Int>, callback: ResultCallback<List<ServicesRecordsAreaMajorCityRecord>>) {
        val targetIds = mutableListOf<Int>()
        synchronized(this) {
            for (id in ids) {
                val record = cache.firstOrNull { it.id == id }
                if (record == null) {
                    targetIds.add(id)
                }
            }
            // If every id is cached, or ids is empty, success is reported synchronously inside the
            // lock and no request is made.
            if (targetIds.isEmpty()) {
                callback.notifySuccess(cache.filter { it.id in ids })
                return
            }
        }
        AreaGetMajorCities.api.call(AreaGetMajorCities.Request(targetIds.toSet()), cancelable = this)
            .success {
                // Naming this@MajorCities makes the update take the same monitor as the lookup at
                // the top of get.
                val result = synchronized(this@MajorCities) {
                    cache.addAll(it.data.values.filterNotNull())
                    // Filtering by the original ids, not targetIds, returns the cached and the
                    // newly fetched records together.
                    cache.filter { record -> record.id in ids }
                }
                callback.notifySuccess(result)
            }.error {
                callback.notifyFailure(Intermediary.convert(it))
            }
    }

    companion object {
        @JvmStatic
        private var instance: MajorCities? = null

        @JvmStatic
        fun instance(): MajorCities {
            var instance = instance
            if (instance == null) {
                instance = MajorCities()
                MajorCities.instance = instance
            }
            return instance
        }
    }
}
