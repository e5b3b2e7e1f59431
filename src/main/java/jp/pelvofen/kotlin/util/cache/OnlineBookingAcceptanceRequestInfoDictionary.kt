/*
 * Caches online booking acceptance request info per salon id in one shared dictionary, creating
 * missing entries from a factory the caller supplies.
 */
package jp.pelvofen.kotlin.util.cache

import jp.pelvofen.kotlin.api.salon.OnlineBookingAcceptanceRequestInfoModel
import jp.pelvofen.kotlin.model.common.ItemCache

class OnlineBookingAcceptanceRequestInfoDictionary private constructor()
    : ItemCache<Int, OnlineBookingAcceptanceRequestInfoModel>(50) {
    companion object {

        /** Singleton Instance. */
        private var instance: OnlineBookingAcceptanceRequestInfoDictionary? = null

        /**
         * インスタンス取得.
         *
         * @return [OnlineBookingAcceptanceRequestInfoDictionary]
         */
        @JvmStatic
        fun instance(): OnlineBookingAcceptanceRequestInfoDictionary {
            if (instance == null) instance = OnlineBookingAcceptanceRequestInfoDictionary()
            return instance!!
        }
    }

    override fun put(item: OnlineBookingAcceptanceRequestInfoModel) =
        super.put(item.salonId, item)

    /**
     * On a miss the factory result is stored under its own salonId and returned, so the factory
     * runs again on every lookup that misses.
     */
    fun get(salonId: Int, instance: () -> OnlineBookingAcceptanceRequestInfoModel):
        OnlineBookingAcceptanceRequestInfoModel =
        get(salonId) ?: instance().also { put(it) }
}
