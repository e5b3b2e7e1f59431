/*
 * Keeps one search condition master response in memory for the whole process and hands it to
 * callers. get answers from the cache under the instance lock when it is filled. Otherwise it runs
 * the lazily built request task, stores the response under the same lock and then notifies the
 * caller. A failure only forwards notifyFailure.
 */
package jp.pelvofen.kotlin.api.salon.search

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.SingleRequest
import jp.pelvofen.kotlin.util.SingleRequestReloadable

class SearchConditionMaster private constructor() {

    /**
     * Stays null until a request succeeds, and a failure leaves it null, so the next get requests
     * again.
     */
    private var cache: GetSearchConditionMaster.Response? = null

    private val task by lazy {
        SingleRequest(reloadable = object : SingleRequestReloadable<GetSearchConditionMaster.Response> {
            override fun reload(callback: ResultCallback<GetSearchConditionMaster.Response>) {
                GetSearchConditionMaster().executeWith(callback)
            }
        })
    }

    fun get(callback: ResultCallback<GetSearchConditionMaster.Response>) {
        synchronized(this) {
            val cache = this.cache
            if (cache != null) {
                callback.notifySuccess(cache)
                return
            }
        }

        task.success { response ->
            synchronized(this) {
                cache = response
            }

            callback.notifySuccess(response)
        }.failure {
            callback.notifyFailure()
        }.execute()
    }

    companion object {
        private var mInstance: SearchConditionMaster? = null

        @JvmStatic
        fun instance(): SearchConditionMaster {
            var instance = mInstance
            if (instance == null) {
                instance = SearchConditionMaster()
                mInstance = instance
            }
            return instance
        }
    }
}
