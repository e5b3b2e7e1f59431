/*
 * Looks up Salon objects by id, answering from the shared cache when no refresh is asked for and
 * otherwise fetching with SalonByIdRequest. Either way the outcome goes to the caller's
 * ResultCallback.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.api.salon.SalonByIdRequest
import jp.pelvofen.kotlin.model.common.ItemCache
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.salon.Salon

class SalonCache private constructor() : ItemCache<Int, Salon>() {
    override fun put(item: Salon) {
        super.put(item.id, item)
    }

    /**
     * Because refreshEnabled has a default but comes first, Kotlin callers that leave it out must
     * pass salonId and callback by name.
     */
    fun get(refreshEnabled: Boolean = false, salonId: Int, callback: ResultCallback<Salon?>) {
        // The cache is only consulted when no refresh is requested
        this.takeUnless { refreshEnabled }
            ?.get(salonId)
            ?.run {
                callback.notifySuccess(this)
                // run is inline, so this return leaves get itself and a cache hit never starts a
                // request.
                return
            }

        SalonByIdRequest(salonId).success {
            // Only the first salon in the response is used, and an empty response still reports
            // success, with null.
            val salon = it.firstOrNull()
            callback.notifySuccess(salon)
            // postEvent fires only after an explicit refresh that found a salon, so a plain cache
            // miss fetches without it.
            if (refreshEnabled && salon != null) {
                postEvent(salon)
            }
        }
            .failure { callback.notifyFailure() }
            .execute()
    }

    companion object {
        private lateinit var instance: SalonCache
        fun instance(): SalonCache {
            if (!this::instance.isInitialized) {
                instance = SalonCache()
            }
            return instance
        }
    }
}
