/*
 * Caches train companies with their lines per prefecture id, building one Item per company from
 * the response map. get returns a cached list under the instance lock when one exists. Otherwise
 * it requests that prefecture, turns each response entry into an Item, stores the list and
 * notifies the caller while still holding the lock.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.master.TrainCompany
import jp.pelvofen.kotlin.model.salon.master.TrainLine

class TrainCompaniesWithLines private constructor() {

    private val cache = mutableMapOf<Int, List<Item>>()

    /**
     * Declared as an inner class, so each Item holds a reference to the singleton instance that
     * built it.
     */
    inner class Item(val company: TrainCompany, val lines: List<TrainLine>) : Observable()

    fun get(prefId : Int, callback: ResultCallback<List<Item>>) {
        synchronized(this) {
            cache[prefId]?.let {
                callback.notifySuccess(it)
                return
            }
        }

        GetTrainCompaniesWithLines(prefId).success {
            synchronized(this) {
                val list = mutableListOf<Item>()
                for ((key, value) in it) {
                    list.add(Item(key, value))
                }
                cache[prefId] = list

                callback.notifySuccess(list)
            }
        }.failure {
            // Nothing is cached on failure, so the next call for the same prefId requests again.
            callback.notifyFailure()
        }.execute()
    }

    companion object {
        private var mInstance: TrainCompaniesWithLines? = null

        @JvmStatic
        fun instance(): TrainCompaniesWithLines {
            var instance = mInstance
            if (instance == null) {
                instance = TrainCompaniesWithLines()
                mInstance = instance
            }
            return instance
        }
    }
}
