/*
 * Caches major-city records keyed by Int id so that repeated lookups skip the network. get gathers
 * the ids not yet cached and returns straight from the cache if there are none. Otherwise it calls
 * AreaGetMajorCities for just those ids, as a set, so duplicates are sent once. instance() lazily
 * creates one shared object that keeps the cache.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.AreaGetMajorCities
import jp.pelvofen.app.api.generated.ServicesRecordsAreaMajorCityRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback

class MajorCities private constructor(): RequestCancelable by RequestCancelEntity() {
    private val cache = mutableListOf<ServicesRecordsAreaMajorCityRecord>()

    fun get(
            ids: List<Int>,
            callback: ResultCallback<List<ServicesRecordsAreaMajorCityRecord>>) {
        val requestingIds = mutableListOf<Int>()

        synchronized(this, {
            ids.forEach { id ->
                if (!cache.any { it.id == id }) {
                    requestingIds.add(id)
                }
            }

            if (requestingIds.isEmpty()) {
                callback.notifySuccess(cache.filter { it.id in ids })
                return
            }
        })

        // キャッシュに無いIDを取得
        AreaGetMajorCities.api.call(AreaGetMajorCities.Request(requestingIds.toSet()), cancelable = this)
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
        private var instance: MajorCities? = null

        @JvmStatic
        fun instance(): MajorCities {
            var cities = instance
            if (cities == null) {
                cities = MajorCities()
                instance = cities
            }
            return cities
        }
    }
}
