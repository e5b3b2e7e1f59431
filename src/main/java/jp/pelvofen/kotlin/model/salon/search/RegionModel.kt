/*
 * Is itself a map from each region to its prefectures, filled by reload from
 * RegionsWithPrefectures. openIds holds a set of integers, in insertion order by default.
 */
package jp.pelvofen.kotlin.model.salon.search

import java.util.LinkedHashSet
import jp.pelvofen.kotlin.api.salon.search.RegionsWithPrefectures
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Region

class RegionModel: LinkedHashMap<Region, List<Prefecture>>() {

    var openIds: Set<Int> = LinkedHashSet()
        set(value) {
            field = value
        }

    fun reload(callback: AbstractCallback) {
        RegionsWithPrefectures.instance().reload(object : ResultCallback<Map<Region, List<Prefecture>>>() {
            override fun success(response: Map<Region, List<Prefecture>>) {
                // Locks on the map itself; clear then putAll replaces all entries, dropping
                // regions absent from the response. On failure the old entries stay.
                synchronized(this@RegionModel) {
                    clear()
                    putAll(response)
                }
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }
}
