/*
 * Fetches one prefecture's popular cities from the remote API and keeps each non-empty result in a
 * map keyed by prefecture id, so later calls for that id answer from memory. The one shared object
 * is reached through instance(), and get() checks the map under the object's lock before any
 * request. On a miss, the API call is started with this object as its cancel target, the data is
 * stored, and then the caller is notified. All cancel handling is passed on to a
 * RequestCancelEntity.
 */
package jp.pelvofen.app.api.salon.search

import jp.pelvofen.app.api.generated.SalonPopularAreaGetCities
import jp.pelvofen.app.api.generated.ServicesSalonsSearchAreaPopularCityRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.CancelDelegate
import jp.pelvofen.app.model.common.RequestCancelCallback
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

/**
 * 県ごとにキャッシュする
 */
class PopularCities
    private constructor() : RequestCancelable {
    companion object {
        @JvmStatic
        private var instance: PopularCities? = null

        @JvmStatic
        fun instance(): PopularCities {
            var current = instance
            if (current == null) {
                current =
                    PopularCities()
                instance = current
            }
            return current
        }
    }

    private val cancelEntity: RequestCancelEntity =
        RequestCancelEntity()
    private val cache: MutableMap<Int, List<ServicesSalonsSearchAreaPopularCityRecord>> =
        mutableMapOf()

    fun get(
        prefId: Int, callback: ResultCallback<List<ServicesSalonsSearchAreaPopularCityRecord>>
    ) {
        synchronized(this) {
            // An empty stored list counts as a miss: if prefecture 13 was stored as empty, the
            // next get(13) asks the API again.
            this.cache[prefId]?.takeIf { it.isNotEmpty() }?.let {
                callback.notifySuccess(it)
                // Leaves get() itself, so no request is sent on a hit.
                return
            }
        }
        SalonPopularAreaGetCities.api.call(
            SalonPopularAreaGetCities.Request(prefId), cancelable = this
        ).success {
            // The lock covers only the map write, and the caller's callback runs after it is
            // released.
            synchronized(this) {
                this.cache[prefId] = it.data
            }
            callback.notifySuccess(it.data)
        }.error { error ->
            callback.notifyFailure(Intermediary.convert(error))
        }
    }

    override val isCancel: Boolean
        get() = this.cancelEntity.isCancel

    override fun onCancel() =
        this.cancelEntity.onCancel()

    override fun register(delegate: CancelDelegate) =
        this.cancelEntity.register(delegate)

    override fun register(
        delegate: CancelDelegate,
        callback: RequestCancelCallback
    ) =
        this.cancelEntity.register(delegate, callback)

    override fun registerRequestCancelCallback(callback: RequestCancelCallback) =
        this.cancelEntity.registerRequestCancelCallback(callback)

    override fun resetCancel() =
        this.cancelEntity.resetCancel()

    override fun unregister(delegate: CancelDelegate) =
        this.cancelEntity.unregister(delegate)

    override fun unregisterAll() =
        this.cancelEntity.unregisterAll()
}
