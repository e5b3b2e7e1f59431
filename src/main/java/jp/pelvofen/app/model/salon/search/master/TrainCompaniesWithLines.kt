/*
 * Loads train companies with their lines for one prefecture and stores the whole list per
 * prefecture id in a shared singleton. A cache hit answers synchronously inside get. A miss issues
 * one API request for that prefecture and answers from the success callback, wrapping each record
 * in an Observable Item.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.SalonSearchGetCompaniesWithLines
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaTrainCompanyWithLinesRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback

class TrainCompaniesWithLines private constructor() : RequestCancelable by RequestCancelEntity() {

    inner class Item(val company: ServicesSalonsSearchAreaTrainCompanyWithLinesRecord) : Observable()

    // items per prefecture id
    private val cache = mutableMapOf<Int, List<Item>>()

    companion object {

        private var instance: TrainCompaniesWithLines? = null

        @JvmStatic
        fun instance() = instance ?: TrainCompaniesWithLines().also { instance = it }
    }

    fun get(prefId: Int, callback: ResultCallback<List<Item>>) {
        synchronized(this) {
            cache[prefId]?.let {
                callback.notifySuccess(it)
                return
            }
        }
        SalonSearchGetCompaniesWithLines.api.call(
            SalonSearchGetCompaniesWithLines.Request(setOf(prefId)),
            cancelable = this
        ).success {
            synchronized(this@TrainCompaniesWithLines) {
                // A later successful load for the same prefecture replaces the stored list, so
                // Items handed out earlier are no longer the ones in the cache.
                cache.put(prefId, it.data.map { Item(it) })
            }
            callback.notifySuccess(cache.getValue(prefId))
        }.error {
            callback.notifyFailure(it)
        }
    }
}
