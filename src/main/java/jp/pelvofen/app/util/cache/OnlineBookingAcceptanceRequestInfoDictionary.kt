/*
 * Shared cache of online booking acceptance request info keyed by salon id, created lazily by
 * instance(); get returns the cached model or one from the caller's factory.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.salon.OnlineBookingAcceptanceRequestInfoModel

class OnlineBookingAcceptanceRequestInfoDictionary private constructor() : ItemCache<Int, OnlineBookingAcceptanceRequestInfoModel>(50) {

    companion object {
        private var instance: OnlineBookingAcceptanceRequestInfoDictionary? = null

        @JvmStatic
        fun instance(): OnlineBookingAcceptanceRequestInfoDictionary {
            instance.let {
                if (it != null) {
                    return it
                }
            }
            return OnlineBookingAcceptanceRequestInfoDictionary().apply {
                instance = this
            }
        }

    }

    override fun put(item: OnlineBookingAcceptanceRequestInfoModel) {
        this.put(item.salonId, item)
    }

    fun get(salonId: Int, instance: () -> OnlineBookingAcceptanceRequestInfoModel): OnlineBookingAcceptanceRequestInfoModel {
        var value = this[salonId]
        if (value == null) {
            value = instance()
            // The factory's model is stored under its own salonId, so it must carry the salonId
            // requested for the next get to hit the cache.
            this.put(value)
        }
        return value;
    }

}
