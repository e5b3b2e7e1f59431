/*
 * Loads the popular stations and popular cities for the prefecture held in value, and trims each
 * list to at most ten entries. reload builds a DelayedCollection of two Reloadable items, one per
 * master source. Each item fetches by the prefecture id and refills its list under a lock on the
 * model. ensureAll then reports the combined result to the caller's callback. Both sources are
 * registered with the delegated RequestCancelEntity when the model is constructed.
 */
package jp.pelvofen.app.model.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularCityRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularStationRecord
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.DelayedCollection
import jp.pelvofen.app.model.common.DelayedCollectionCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.search.master.PopularCities
import jp.pelvofen.app.model.salon.search.master.PopularStations

class PrefectureModel : RequestCancelable by RequestCancelEntity() {
    /**
     * Must be set before reload is called; while it is null, reload fails at once and safeValue
     * throws.
     */
    var value: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture? = null

    /**
     * Non-null accessor for callers that require value to be set; it throws AssertionError instead
     * of returning null.
     */
    val safeValue: ServicesSalonsSearchAreaRegionWithPrefecturesRecordPrefecture
        get() = value ?: throw AssertionError("value is null.")

    val majorStations = mutableListOf<ServicesSalonsSearchAreaPopularStationRecord>()

    val majorCity = mutableListOf<ServicesSalonsSearchAreaPopularCityRecord>()

    init {
        register(PopularStations.instance())
        register(PopularCities.instance())
    }

    fun reload(callback: AbstractCallback) {
        // Copied into a local so both requests use the id seen at call time even if value is
        // reassigned later, and so it stays non-null inside the anonymous objects.
        val reloadableValue = value
        if (reloadableValue == null) {
            callback.notifyFailure()
            return
        }

        // Each item's callback parameter shadows the outer one, so the items report to the
        // collection and only ensureAll's callback reaches the caller.
        val collection = DelayedCollection(this)
        collection.addItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                PopularStations.instance().get(reloadableValue.id, object : ResultCallback<List<ServicesSalonsSearchAreaPopularStationRecord>>(callback.heartbeatSensible) {
                    override fun success(response: List<ServicesSalonsSearchAreaPopularStationRecord>) {
                        // Clearing and refilling happen under the model's monitor, so other code
                        // synchronized on this model never sees a half-filled list.
                        synchronized(this@PrefectureModel) {
                            // A response of 25 stations leaves indices 0 to 9; a response of 4
                            // keeps all 4.
                            majorStations.clear()
                            // keep only the first 10 stations
                            majorStations.addAll(response.filterIndexed { i, services_salons_search_areas_popular_stations_record -> i < 10 })
                        }
                        callback.notifySuccess()
                    }

                    // On failure the list keeps its previous contents.
                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        })
        collection.addItem(object : Reloadable {
            override fun reload(callback: AbstractCallback) {
                PopularCities.instance().get(reloadableValue.id, object : ResultCallback<List<ServicesSalonsSearchAreaPopularCityRecord>>(callback.heartbeatSensible) {
                    override fun success(response: List<ServicesSalonsSearchAreaPopularCityRecord>) {
                        synchronized(this@PrefectureModel) {
                            majorCity.clear()
                            // keep only the first 10 cities
                            majorCity.addAll(response.filterIndexed { i, city -> i < 10 })
                        }
                        callback.notifySuccess()
                    }

                    override fun failure() {
                        callback.notifyFailure()
                    }
                })
            }
        })

        collection.ensureAll(object : DelayedCollectionCallback {
            override fun onLoadComplete(collection: DelayedCollection) {
                callback.notifySuccess()
            }

            override fun onLoadFailure(collection: DelayedCollection) {
                callback.notifyFailure()
            }

        })
    }
}
