/*
 * Holds the train companies and lines for one prefecture, plus the user's station selection for a
 * salon search. reload fills the company list, then fetches stations for every line those
 * companies run into trainLineWithStations. init and toggle then read those lines to map each
 * selected station to the lines that contain it. selectedStation is the shared state: its keys are
 * the selected station ids, and contains(String) derives line selection from its values. Mutations
 * lock on the model and call notifyUpdate.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainLineWithStationsRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.TrainCompaniesWithLines
import jp.pelvofen.app.model.salon.search.master.TrainLinesWithStations

class TrainLineModel : ListModel<TrainCompaniesWithLines.Item>(), RequestCancelable by RequestCancelEntity() {

    private var initialized: Boolean = false

    var openIds: MutableSet<String> = mutableSetOf()
    val trainLineWithStations = mutableListOf<ServicesSalonsSearchAreaTrainLineWithStationsRecord>()
    // 選択されている駅と、その駅の路線Id
    val selectedStation: MutableMap<Int, Set<String>> = mutableMapOf()

    init {
        register(TrainCompaniesWithLines.instance())
        register(TrainLinesWithStations.instance())
    }

    /**
     * Chains two requests. The company list is replaced as soon as the first one succeeds. The
     * station fetch then uses every line id of every company, and the callback reports success
     * only after both succeed. A failure at either step reports failure; if only the second fails,
     * the company list has already been replaced.
     */
    fun reload(
            prefId: Int,
            callback: AbstractCallback) {
        TrainCompaniesWithLines.instance().get(prefId, object : ResultCallback<List<TrainCompaniesWithLines.Item>>() {
            override fun success(response: List<TrainCompaniesWithLines.Item>) {
                synchronized(this@TrainLineModel, {

                    this@TrainLineModel.clear()
                    addAll(response)
                })
                TrainLinesWithStations.instance().get(
                        response.map { it.company.lines }.flatten().map { it.id },
                        object : ResultCallback<List<ServicesSalonsSearchAreaTrainLineWithStationsRecord>>() {
                            override fun success(response: List<ServicesSalonsSearchAreaTrainLineWithStationsRecord>) {
                                synchronized(this@TrainLineModel, {
                                    this@TrainLineModel.trainLineWithStations.clear()
                                    this@TrainLineModel.trainLineWithStations.addAll(response)
                                    this@TrainLineModel.notifyUpdate()
                                })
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

    /**
     * Selects the station ids from conditions that appear on some loaded line, once per model. It
     * must run after reload has filled trainLineWithStations, because initialized is set even when
     * nothing matches, and any later call then does nothing.
     */
    fun init(conditions: CommonConditionsToSalons) {
        synchronized(this, {
            if (!initialized) {
                initialized = true

                conditions.stationIds.keys.filter { id ->
                    trainLineWithStations.any { line ->
                        line.stations.any { it.id == id }
                    }
                }.toSet().forEach {
                    if (!contains(it)) {
                        toggle(it)
                    }
                }
            }
        })
    }

    fun reset() {
        synchronized(this, {
            this.selectedStation.clear()
            notifyUpdate()
        })
    }

    override fun removeAt(location: Int): TrainCompaniesWithLines.Item {
        return super.removeAt(location)
    }

    // 駅に対しての選択状態を変更
    fun toggle(stationId: Int) {
        synchronized(this, {
            // Example: toggling station 5, which lies on lines "A" and "B", stores 5 -> {"A","B"};
            // toggling 5 again removes the entry.
            if (contains(stationId)) {
                selectedStation.remove(stationId)
            } else {
                // 選択されていなかった駅の場合、その駅が含まれる路線を名目上で選択する
                selectedStation.put(stationId,
                        mutableSetOf<String>().apply {
                            addAll(trainLineWithStations.filter { train -> train.stations.any { it.id == stationId } }.map { it.id })
                        })
            }
            notifyUpdate()
        })
    }

    /**
     * A line counts as selected while any selected station's set holds its id. With 5 -> {"A","B"}
     * and 7 -> {"B"}, deselecting 5 still leaves "B" selected.
     */
    fun contains(trainLineId: String): Boolean {
        return selectedStation.filter { it.value.contains(trainLineId) }.isNotEmpty()
    }

    fun contains(stationId: Int): Boolean {
        return selectedStation.containsKey(stationId)
    }
}
