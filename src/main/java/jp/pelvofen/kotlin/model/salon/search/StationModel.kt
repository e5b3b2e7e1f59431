/*
 * Holds a keyword-filtered, kana-sorted list of a prefecture's popular stations, plus a separate
 * map of selected station ids to names. reload replaces only the list, while init, reset and
 * toggle edit only the selection. Each change is made under the model's lock and followed by
 * notifyUpdate.
 */
package jp.pelvofen.kotlin.model.salon.search

import jp.pelvofen.kotlin.api.salon.search.PopularStations
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.Station

class StationModel : ListModel<Station>() {

    /**
     * A station is selected exactly when its id is a key; the value is the station name.
     */
    val selectedStations: MutableMap<Int, String> = mutableMapOf()

    /**
     * Read only when a reload result arrives, so it must be set before calling reload; an empty
     * keyword keeps every station.
     */
    var filterKeyword: String = ""

    val sections: MutableList<String> = mutableListOf()

    fun reload(prefId: Int, callback: AbstractCallback) {
        PopularStations.instance().get(prefId, object : ResultCallback<List<Station>>() {
            override fun success(response: List<Station>) {
                synchronized(this@StationModel) {
                    this@StationModel.clear()
                    // filter keywordに一致する駅のみを抽出
                    val filteredResult = mutableListOf<Station>()
                    response.forEach {
                        if (filterKeyword.isEmpty() ||
                            it.name.contains(filterKeyword) ||
                            it.nameKana.contains(filterKeyword)) {
                            filteredResult.add(it)
                        }
                    }
                    this@StationModel.addAll(filteredResult.sortedBy { it.nameKana })
                    this@StationModel.notifyUpdate()
                }
                // Success is reported after the lock is released and after listeners have been
                // notified.
                callback.notifySuccess()
            }
            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    fun init(stationIds: Map<Int, String>) {
        synchronized(this) {
            sections.clear()
            // putAll merges into any existing selection rather than replacing it, so call reset
            // first for a clean set.
            selectedStations.putAll(stationIds)
            this.notifyUpdate()
        }
    }

    fun reset() {
        synchronized(this) {
            selectedStations.clear()
            this.notifyUpdate()
        }
    }

    fun contains(stationId: Int): Boolean {
        return selectedStations.containsKey(stationId)
    }

    fun toggle(station: Station) {
        synchronized(this) {
            with (selectedStations) {
                if (containsKey(station.id)) {
                    remove(station.id)
                } else {
                    put(station.id, station.name)
                }
            }
            this.notifyUpdate()
        }
    }
}
