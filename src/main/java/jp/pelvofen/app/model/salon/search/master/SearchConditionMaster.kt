/*
 * Loads the search condition master record and keeps it in memory until clear is called. get
 * returns the held record when there is one. Otherwise it runs a lazily built SingleRequest whose
 * reloader calls the API and passes back the data. get then stores that record before notifying
 * its caller.
 */
package jp.pelvofen.app.model.salon.search.master

import jp.pelvofen.app.api.generated.SalonSearchGetSearchConditionMaster
import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSearchConditionMasterRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable
import kotlin.jvm.JvmStatic

class SearchConditionMaster private constructor() : RequestCancelable by RequestCancelEntity() {
    companion object {
        private var instance: SearchConditionMaster? = null

        @JvmStatic
        fun instance(): SearchConditionMaster {
            if (instance == null) {
                instance = SearchConditionMaster()
            }
            return instance!!
        }
    }

    /**
     * Null means not loaded yet, or cleared. Only a successful request in get sets it.
     */
    private var cache: ServicesSalonsSearchMasterSearchConditionMasterRecord? = null

    // Shared request that loads the search condition master from the API
    private val task by lazy {
        SingleRequest(
            reloadable = object : SingleRequestReloadable<ServicesSalonsSearchMasterSearchConditionMasterRecord> {
                override fun reload(callback: ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>) {
                    // Unlike the region list, this reloader does not touch the cache; get's
                    // success handler stores the result.
                    SalonSearchGetSearchConditionMaster.api.call(SalonSearchGetSearchConditionMaster.Request(), false, this@SearchConditionMaster)
                        .success { callback.notifySuccess(it.data) }
                        .error { callback.notifyFailure(it) }
                }
            },
            cancelable = this
        )
    }

    fun clear() {
        synchronized(this) {
            cache = null
        }
    }

    fun get(callback: ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>) {
        synchronized(this) {
            if (cache != null) {
                callback.notifySuccess(cache!!)
                return
            }
        }

        // On success the record is stored before the caller is notified. A failure reaches the
        // caller with no error argument and leaves the cache null, so the next get tries the API
        // again.
        task.success {
            synchronized(this) {
                cache = it
            }
            callback.notifySuccess(it)
        }.failure { callback.notifyFailure() }
            .execute()
    }
}
