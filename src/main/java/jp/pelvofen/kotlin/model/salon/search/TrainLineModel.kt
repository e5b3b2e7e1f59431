/*
 * Keeps a prefecture's train companies with their lines, a station list per line, and a selection
 * of stations, each tagged with the ids of the lines that contain it. reload chains two requests:
 * companies first, then stations for every line id those companies list. Only after the second
 * request succeeds are the station map refreshed, listeners notified and the callback told of
 * success. toggle reads that station map, so the line ids it records reflect whatever lines were
 * last loaded.
 */
package jp.pelvofen.kotlin.model.salon.search

import jp.pelvofen.kotlin.api.salon.search.TrainCompaniesWithLines
import jp.pelvofen.kotlin.api.salon.search.TrainLinesWithStations
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.ListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.Station
import jp.pelvofen.kotlin.model.salon.master.TrainLine

class TrainLineModel : ListModel<TrainCompaniesWithLines.Item>() {

    /**
     * 駅(id) -> 路線(id) のMapで保持する
     */
    val selectedStation: MutableMap<Int, Set<String>> = mutableMapOf()

    var openIds: Set<String> = mutableSetOf()

    /**
     * 路線毎の駅リスト
     */
    val trainLineWithStations: MutableMap<TrainLine, List<Station>> = mutableMapOf()

    fun reload(prefId: Int, callback: AbstractCallback) {
        TrainCompaniesWithLines.instance().get(prefId, object : ResultCallback<List<TrainCompaniesWithLines.Item>>() {
            override fun success(response: List<TrainCompaniesWithLines.Item>) {
                synchronized(this@TrainLineModel) {
                    this@TrainLineModel.clear()
                    // The list is already replaced at this point; if the station request then
                    // fails, the old station map stays and no notifyUpdate is sent.
                    this@TrainLineModel.addAll(response)
                }
                // 路線毎の駅を取得
                TrainLinesWithStations.instance().get(response.flatMap { it.lines }.map { it.id }, object : ResultCallback<Map<TrainLine, List<Station>>>() {
                    override fun success(response: Map<TrainLine, List<Station>>) {
                        synchronized(this@TrainLineModel) {
                            trainLineWithStations.clear()
                            trainLineWithStations.putAll(response)
                            this@TrainLineModel.notifyUpdate()
                        }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    fun init(stationIds: Set<Int>) {
        stationIds.forEach {
            // Only unselected ids are toggled, so init adds to the selection and never removes
            // from it.
            if (!contains(it)) {
                toggle(it)
            }
        }
    }

    fun reset() {
        synchronized(this) {
            selectedStation.clear()
            this.notifyUpdate()
        }
    }

    /**
     * 選択時は当該駅を含む路線のIDを記録する
     */
    fun toggle(stationId: Int) {
        synchronized(this) {
            if (contains(stationId)) {
                selectedStation.remove(stationId)
            } else {
                val selectedTrainLines = mutableSetOf<String>()
                val target = mutableMapOf<TrainLine, List<Station>>()
                trainLineWithStations.forEach {
                    // Example: station 10 listed under lines A and B stores {A, B}; a station on
                    // no loaded line is still selected, with an empty set.
                    if (it.value.any { it.id == stationId }) {
                        target[it.key] = it.value
                    }
                }
                selectedTrainLines.addAll(target.keys.map { it.id })
                selectedStation[stationId] = selectedTrainLines
            }
            this.notifyUpdate()
        }
    }

    /**
     * 当該路線が選択されている駅が含まれているか
     */
    fun contains(trainLineId: String): Boolean {
        // True when any selected station carries this line id; with station 10 mapped to {A, B},
        // both A and B report true.
        return selectedStation.filterValues { it.contains(trainLineId) }.isNotEmpty()
    }

    /**
     * 当該駅が選択されているか
     */
    fun contains(stationId: Int): Boolean {
        return selectedStation.containsKey(stationId)
    }
}
