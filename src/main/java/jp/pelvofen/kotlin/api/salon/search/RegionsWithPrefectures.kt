/*
 * Holds the region-to-prefectures map and fills it through a SingleRequest whose reload fetches
 * GetRegionsWithPrefectures and replaces the map's contents. reload answers at once when the map
 * has entries and otherwise runs the request; clear empties the map so the next reload fetches
 * again.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Region
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

class RegionsWithPrefectures private constructor() {

    internal val map: MutableMap<Region, List<Prefecture>> = mutableMapOf()

    /**
     * Created on first fetch; its reload replaces the map's contents and reports the map to the
     * callback.
     */
    private val task: SingleRequest<Map<Region, List<Prefecture>>> by lazy {
        SingleRequest<Map<Region, List<Prefecture>>>(reloadable = object : SingleRequestReloadable<Map<Region, List<Prefecture>>> {
            override fun reload(callback: ResultCallback<Map<Region, List<Prefecture>>>) {
                GetRegionsWithPrefectures().success {
                    // The qualified this locks the outer instance, the same monitor clear and
                    // reload use; a plain this here would be the anonymous object.
                    synchronized(this@RegionsWithPrefectures) {
                        map.clear()
                        map.putAll(it)
                    }
                    callback.notifySuccess(map)
                }.failure {
                    callback.notifyFailure()
                }.execute()
            }
        })
    }

    fun clear() {
        synchronized(this) {
            map.clear()
        }
    }

    fun reload(callback: ResultCallback<Map<Region, List<Prefecture>>>) {
        synchronized(this) {
            if (map.isNotEmpty()) {
                callback.notifySuccess(map)
                return
            }
        }
        // The caller is handed the shared map object rather than the task's result value.
        task.success { callback.notifySuccess(map) }
                .failure { callback.notifyFailure() }
                .execute()
    }

    companion object {

        private var instance: RegionsWithPrefectures? = null

        @JvmStatic
        fun instance() = instance ?: RegionsWithPrefectures().apply { instance = this }

    }

}
