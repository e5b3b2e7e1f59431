/*
 * Caches city records fetched by string id and answers lookups from that cache, requesting only
 * ids not yet cached. get checks the cache under a lock, calls AreaGetCities for the missing ids
 * and adds the non-null returned records. It then reports the cached records that match the
 * requested ids. instance() hands out one shared object, so the cache persists across callers.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.AreaGetCities
import jp.pelvofen.app.api.generated.ServicesRecordsAreaCityRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback

class Cities private constructor() : RequestCancelable by RequestCancelEntity() {
    private val cache = mutableListOf<ServicesRecordsAreaCityRecord>()

    fun get(
            ids: List<String>,
            callback: ResultCallback<List<ServicesRecordsAreaCityRecord>>) {
        val requestingIds = mutableListOf<String>()

        synchronized(this, {
            ids.forEach { id ->
                if (!cache.any { it.id == id }) {
                    requestingIds.add(id)
                }
            }

            // When nothing is missing, including for an empty id list, the callback runs at once
            // on the caller's thread. Results follow cache order, and duplicate ids in the request
            // do not duplicate results.
            if (requestingIds.isEmpty()) {
                callback.notifySuccess(cache.filter { it.id in ids })
                return
            }
        })

        // キャッシュに無いIDを取得
        AreaGetCities.api.call(AreaGetCities.Request(requestingIds.toSet()), cancelable = this)
                .success {
                    synchronized(this, {
                        cache.addAll(it.data.values.filterNotNull())
                    })

                    callback.notifySuccess(cache.filter { it.id in ids })
                }
                .error { req ->
                    callback.notifyFailure(req)
                }
    }

    companion object {
        private var instance: Cities? = null

        @JvmStatic
        fun instance(): Cities {
            var cities = instance
            if (cities == null) {
                cities = Cities()
                instance = cities
            }
            return cities
        }
    }
}
