/*
 * Holds a chosen prefecture and loads its popular stations and popular cities into two lists.
 * reload builds a DelayedCollection with one Reloadable per request, and ensureAll reports one
 * success or failure to the caller for the whole set. Each successful response replaces its list
 * with at most its first ten entries. value must be set before reload, or the callback fails at
 * once with no request made.
 */
package jp.pelvofen.kotlin.model.salon.search

import jp.pelvofen.kotlin.api.salon.search.PopularCities
import jp.pelvofen.kotlin.api.salon.search.PopularStations
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.DelayedCollection
import jp.pelvofen.kotlin.model.common.DelayedCollectionCallback
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.City
import jp.pelvofen.kotlin.model.salon.master.Prefecture
import jp.pelvofen.kotlin.model.salon.master.Station

class PrefectureModel {

    var value: Prefecture? = null
        set(value) {
            field = value
        }

    /**
     * For callers that require a value; throws AssertionError instead of returning null.
     */
    val safeValue: Prefecture
        get() = value ?: throw AssertionError("value is null.")

    val majorStations: MutableList<Station> = mutableListOf()

    val majorCity: MutableList<City> = mutableListOf()

    fun reload(callback: AbstractCallback) {
        // Copied to a local so both requests use the prefecture current at call time, even if
        // value changes before they run.
        val prefecture = value
        if (prefecture == null) {
            callback.notifyFailure()
            return
        }
        val collection = DelayedCollection().apply {
            addItem(object : Reloadable {
                override fun reload(callback: AbstractCallback) {
                    // Each request's callback takes its heartbeat setting from the callback
                    // DelayedCollection hands to this item.
                    PopularStations.instance().get(prefecture.id, object : ResultCallback<List<Station>>(callback.getHeartbeatSensible()) {
                        override fun success(response: List<Station>) {
                            // Both responses write to this object's lists, so they lock on the
                            // model itself.
                            synchronized(this@PrefectureModel) {
                                majorStations.clear()
                                // Clearing first makes a reload replace the old list instead of
                                // appending; a response of 3 stations leaves 3, one of 15 leaves
                                // 10.
                                majorStations.addAll(response.take(10))
                            }
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
            })
            addItem(object : Reloadable {
                override fun reload(callback: AbstractCallback) {
                    PopularCities.instance().get(prefecture.id, object : ResultCallback<List<City>>(callback.getHeartbeatSensible()) {
                        override fun success(response: List<City>) {
                            synchronized(this@PrefectureModel) {
                                majorCity.clear()
                                majorCity.addAll(response.take(10))
                            }
                            callback.notifySuccess()
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
            })
        }

        // The caller's callback is only told the combined outcome from the collection, not each
        // request's result.
        collection.ensureAll(object : DelayedCollectionCallback {
            override fun onLoadComplete(itemCollection: DelayedCollection) {
                callback.notifySuccess()
            }

            override fun onLoadFailure(itemCollection: DelayedCollection) {
                callback.notifyFailure()
            }
        })
    }
}
