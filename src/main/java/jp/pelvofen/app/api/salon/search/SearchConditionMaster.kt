/*
 * Gets the search condition master record from the API and keeps it in a nullable field on the
 * shared instance. get() returns the field under the object's lock when it is set. Otherwise it
 * runs a lazily built SingleRequest whose reloadable calls the API and hands the record back, and
 * the success handler stores it before notifying the caller. Unlike the region list, the record is
 * cached by get() and not inside the reloadable. clear() resets the field to null, which forces a
 * fresh request on the next get().
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.SalonSearchGetSearchConditionMaster
import jp.pelvofen.app.api.generated.ServicesSalonsSearchMasterSearchConditionMasterRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.SingleRequest
import jp.pelvofen.app.util.SingleRequestReloadable

class SearchConditionMaster
private constructor(): RequestCancelable {
    companion object {
        @JvmStatic
        private var instance: SearchConditionMaster?
                = null

        @JvmStatic
        fun instance(): SearchConditionMaster {
            var current = this.instance
            if (current == null) { current = SearchConditionMaster(); this.instance = current }
            return current
        }
    }

    private val cancelEntity = RequestCancelEntity()

    // Null means never fetched or cleared; any non-null record counts as a hit, with no emptiness
    // test.
    private var cache: ServicesSalonsSearchMasterSearchConditionMasterRecord? = null

    // 検索条件マスターデータをするタスク（遅延処理を保証）
    private val task by lazy {
        // Created on first access; this object is the cancelable for both the API call and the
        // SingleRequest.
        SingleRequest<ServicesSalonsSearchMasterSearchConditionMasterRecord>(
            reloadable = object: SingleRequestReloadable<ServicesSalonsSearchMasterSearchConditionMasterRecord> {
                override fun reload(callback: ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>) {
                    SalonSearchGetSearchConditionMaster.api.call(
                         request = SalonSearchGetSearchConditionMaster.Request(),
                         cancelable = this@SearchConditionMaster)
                        .success {
                            // Only reports the record; storing it happens in get()'s success
                            // handler.
                            callback.notifySuccess(response = it.data)
                        }
                        .error {
                            callback.notifyFailure(error = Intermediary.convert(it))
                        }
                }
            },
            cancelable = this
        )
    }

    // Shares get()'s lock, so a reset cannot interleave with a read or a store.
    fun clear() {
        synchronized(this) {
            this.cache = null
        }
    }

    fun get(callback: ResultCallback<ServicesSalonsSearchMasterSearchConditionMasterRecord>) {
        synchronized(this) {
            this.cache?.let {
                callback.notifySuccess(it)
                // Leaves get() on a hit, so the task is not run.
                return
            }
        }
        this.task
            .success {
                // Stores the record before notifying, so a get() made from inside the callback is
                // already a hit.
                synchronized(this) {
                    this.cache = it
                }
                callback.notifySuccess(it)
            }
            .failure {
                // Called with no error argument, and the cache stays unchanged.
                callback.notifyFailure()
            }
            .execute()
    }


    /*********
     For RequestCancelable
     *********/
    override val isCancel: Boolean get() = this.cancelEntity.isCancel

    override fun onCancel() = this.cancelEntity.onCancel()

    override fun register(delegate: CancelDelegate) = this.cancelEntity.register(delegate)

    override fun register(delegate: CancelDelegate, callback: RequestCancelCallback) = this.cancelEntity.register(delegate, callback)

    override fun registerRequestCancelCallback(callback: RequestCancelCallback) = this.cancelEntity.registerRequestCancelCallback(callback)

    override fun resetCancel() = this.cancelEntity.resetCancel()

    override fun unregister(delegate: CancelDelegate) = this.cancelEntity.unregister(delegate)

    override fun unregisterAll() = this.cancelEntity.unregisterAll()
}
