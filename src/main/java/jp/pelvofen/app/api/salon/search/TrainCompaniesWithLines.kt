/*
 * Caches the train-company records returned by the SalonSearchGetCompaniesWithLines API, keyed by
 * the integer passed to get, with each record wrapped in an Observable Item. get returns a cached
 * list under the lock, or requests that single key, stores the wrapped list and reports it through
 * the callback.
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainCompanyWithLinesRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class TrainCompaniesWithLines private constructor() : RequestCancelable by RequestCancelEntity() {

    companion object {
        @JvmStatic
        fun instance(): TrainCompaniesWithLines {
            val ins = instance
            return if (ins != null) ins else {
                val ret = TrainCompaniesWithLines()
                instance = ret
                ret
            }
        }

        private var instance: TrainCompaniesWithLines? = null
    }

    /**
     * As an inner class, each Item holds a reference to the shared instance that created it.
     */
    inner class Item(val company: ServicesSalonsSearchAreaTrainCompanyWithLinesRecord) : Observable()

    private val cache = LinkedHashMap<Int, List<Item>>()

    fun get(prefId: Int, callback: ResultCallback<List<Item>>) {
        synchronized(this) {
            val cached = cache[prefId]
            if (cached != null) {
                // The stored list object is handed out again, so callers share the same Item
                // instances.
                callback.notifySuccess(cached)
                return
            }
        }
        jp.pelvofen.app.api.generated.SalonSearchGetCompaniesWithLines.api
            .call(jp.pelvofen.app.api.generated.SalonSearchGetCompaniesWithLines.Request(setOf(prefId)), false, this)
            .success { res ->
                synchronized(this) {
                    cache[prefId] = res.data.map { Item(it) }
                }
                // Reads back the list just stored for this key.
                callback.notifySuccess(cache.getValue(prefId))
            }
            .error {
                callback.notifyFailure(Intermediary.convert(it))
            }
    }
}
