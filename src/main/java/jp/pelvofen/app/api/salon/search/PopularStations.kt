/*
 * Gives one prefecture's popular stations, caching each non-empty API result per prefecture id in
 * the shared object returned by instance(). get() first looks in the map under the object's lock
 * and answers from it on a hit. Otherwise it calls the API with this object as the cancelable,
 * stores the returned data and then reports it. Converted errors go to the caller, and the cancel
 * interface forwards every call to a RequestCancelEntity.
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.SalonPopularAreaGetStations
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularStationRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

class PopularStations
private constructor(): RequestCancelable {
    companion object {
        @JvmStatic
        private var instance: PopularStations?
            = null

        @JvmStatic
        fun instance(): PopularStations {
            var current = this.instance
            // The object is created lazily on first use and the same one is returned afterwards.
            if (current == null) { current = PopularStations(); this.instance = current }
            return current
        }
    }

    private val cancelEntity = RequestCancelEntity()

    private val cache: MutableMap<Int, List<ServicesSalonsSearchAreaPopularStationRecord>> = mutableMapOf()

    fun get(prefId: Int, callback: ResultCallback<List<ServicesSalonsSearchAreaPopularStationRecord>>) {
        synchronized(this) {
            // Only a non-empty list is a hit, so a prefecture whose stored result is empty is
            // fetched again each time.
            this.cache[prefId]?.takeIf { it.isNotEmpty() }?.let {
                callback.notifySuccess(it)
                return
            }
        }
        SalonPopularAreaGetStations.api.call(
             request = SalonPopularAreaGetStations.Request(prefectureId = prefId),
             cancelable = this)
            .success {
                // Overwrites any earlier entry for the same prefecture id; the callback is invoked
                // outside the lock.
                synchronized(this) {
                    this.cache[prefId] = it.data
                }
                callback.notifySuccess(it.data)
            }
            .error {
                // API errors are converted before they reach the caller, and nothing is written to
                // the map on failure.
                callback.notifyFailure(Intermediary.convert(it))
            }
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
