/*
 * Returns MajorCity records for a list of ids, answering from the in-memory cache when every id is
 * present and otherwise looking up only the missing ids first. Cache reads and writes hold the
 * lock on the shared instance.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.MajorCity

class MajorCities private constructor() {

    private val cache: MutableList<MajorCity> = mutableListOf()

    fun get(ids: List<Int>, callback: ResultCallback<List<MajorCity>>) {
        val uncachedIds = mutableListOf<Int>()
        synchronized(this) {
            for (id in ids) {
                // For ids [1, 2, 3] with only 2 cached, uncachedIds becomes [1, 3].
                cache.find { id == it.id } ?: uncachedIds.add(id)
            }
            if (uncachedIds.isEmpty()) {
                callback.notifySuccess(cache.filter { ids.contains(it.id) })
                return
            }
        }
        LookupMajorCities(uncachedIds).success {
            synchronized(this) {
                cache.addAll(it)
                // Filters against all requested ids, so cached and newly fetched cities come back
                // together.
                callback.notifySuccess(cache.filter { city -> ids.contains(city.id) })
            }
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    companion object {

        private var instance: MajorCities? = null

        @JvmStatic
        fun instance() = instance ?: MajorCities().apply { instance = this }

    }

}
