/*
 * Keeps the popular-station list for one prefecture together with the user's station selection and
 * a keyword-filtered view of that list. reload fetches records from the PopularStations master,
 * replaces the list sorted by kana name and notifies observers. init then copies into
 * selectedStations the condition stations found in the loaded list and fills filterList once, so
 * it selects nothing if the list is still empty. filter narrows filterList by name or kana and
 * cancels any earlier filter job, while toggle and reset change the selection. List and selection
 * changes synchronize on the model itself, and filterList and the pending job are guarded by a
 * separate ReentrantLock.
 */
package jp.pelvofen.app.model.salon.search

import java.util.concurrent.locks.ReentrantLock

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularStationRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.PopularStations
import jp.pelvofen.app.view.salon.search.conditions.StationItem

import kotlin.concurrent.withLock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StationModel
    : ListModel<StationItem>(), RequestCancelable by RequestCancelEntity() {
    init {
        register(PopularStations.instance())
    }

    // Maps station ID to display name for the stations the user has picked; init, toggle and reset
    // change it.
    val selectedStations: MutableMap<Int, String> = mutableMapOf()
    val sections: MutableList<String> = mutableListOf()
    // Coroutine of the latest non-empty filter, kept so that a newer keyword can cancel it.
    private var job: Job? = null
    private val lock = ReentrantLock()

    val filterList: MutableList<StationItem> = mutableListOf()

    // Set by the first init call, so later calls keep the current selection and filterList.
    private var initialized = false

    override fun removeAt(index: Int): StationItem = super.removeAt(index)

    fun reload(prefId: Int, callback: AbstractCallback) {
        PopularStations.instance().get(prefId, object : ResultCallback<List<ServicesSalonsSearchAreaPopularStationRecord>>() {
            override fun success(response: List<ServicesSalonsSearchAreaPopularStationRecord>) {
                // Rebuilding under the model's monitor keeps init and toggle from seeing a
                // half-filled list, and the caller's callback runs only after the monitor is
                // released.
                synchronized(this@StationModel) {
                    clear()
                    addAll(
                        response.map {
                            StationItem(it)
                        }.sortedBy {
                            it.value.nameKana
                        }
                    )

                    notifyUpdate()
                }
                callback.notifySuccess()
            }

            override fun failure() {
                callback.notifyFailure()
            }
        })
    }

    fun init(conditions: CommonConditionsToSalons) {
        synchronized(this) {
            sections.clear()

            if (!initialized) {
                initialized = true

                // Keeps only condition stations that are in the loaded list, e.g. conditions {10,
                // 99} with only station 10 loaded select just 10, still labelled with the
                // conditions' names.
                val addList = conditions.stationIds.filter { condItem ->
                    any { it.value.stationId == condItem.key }
                }

                selectedStations.putAll(addList)

                // filterList starts as the full list, so the view shows every station before any
                // keyword is typed.
                filterList.addAll(this)
            }
        }
    }

    fun filter(keyword: String) {
        lock.withLock {
            // An empty keyword restores the full list at once and cancels any pending filter job.
            if (keyword.isEmpty()) {
                filterList.clear()
                filterList.addAll(this)
                job?.cancel()
                job = null
                notifyUpdate()
                return
            }

            job?.cancel()
            job = null
        }

        // The match is a case-sensitive substring test on name or kana; the result replaces
        // filterList under the lock before observers are notified on the main dispatcher.
        val newJob = MainScope().launch {
            val filtered = filter {
                it.value.name.contains(keyword) || it.value.nameKana.contains(keyword)
            }

            lock.withLock {
                filterList.clear()
                filterList.addAll(filtered)
            }

            withContext(Dispatchers.Main) {
                notifyUpdate()
            }
        }

        // The job is stored after launch so that the next filter call can cancel it.
        lock.withLock {
            job = newJob
        }
    }

    fun reset() {
        synchronized(this) {
            selectedStations.clear()
            notifyUpdate()
        }
    }

    // Lets callers write `id in model` to test whether a station is selected.
    operator fun contains(stationId: Int): Boolean {
        return selectedStations.containsKey(stationId)
    }

    fun toggle(station: StationItem) {
        synchronized(this) {
            // Selection is keyed by station ID, and selecting a station stores its name as the
            // value.
            if (selectedStations.containsKey(station.value.stationId)) {
                selectedStations.remove(station.value.stationId)
            } else {
                selectedStations[station.value.stationId] = station.value.name
            }

            notifyUpdate()
        }
    }
}
