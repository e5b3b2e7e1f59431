/*
 * Caches a salon's limited menu as one menu group per salon id. It loads the group through
 * SalonLimitedMenus on a miss or when a refresh is requested.
 */
package jp.pelvofen.app.util.cache

import jp.pelvofen.app.api.generated.SalonLimitedMenus
import jp.pelvofen.app.api.generated.ServicesSalonsRecordMenuSalonMenuGroupRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ItemCache
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.Intermediary

import kotlin.jvm.JvmStatic

class SalonLimitedMenuDictionary private constructor() : ItemCache<Int, Intermediary.ForSalon.MenuGroup>() {
    companion object {
        private var instance: SalonLimitedMenuDictionary? = null
        @JvmStatic fun instance() = instance ?: SalonLimitedMenuDictionary().also { instance = it }
    }

    /**
     * Keys by the group's record id, which get sets to the salon id, so a stored group is found
     * again by salonId.
     */
    override fun put(item: Intermediary.ForSalon.MenuGroup) = super.put(item.v.id, item)

    operator fun get(refreshEnabled: Boolean = false, salonId: Int, cancelable: RequestCancelable? = null, callback: ResultCallback<Intermediary.ForSalon.MenuGroup?>) {
        if (!refreshEnabled) {
            val group = this[salonId]
            if (group != null) {
                callback.notifySuccess(group)
                return
            }
        }

        SalonLimitedMenus.api.call(SalonLimitedMenus.Request(salonId), cancelable = cancelable)
            .success {
                // Wraps the returned items in a group record with a fixed title and an empty
                // description. The group is stored and returned even when the item list is empty.
                val group = Intermediary.ForSalon.MenuGroup(
                        ServicesSalonsRecordMenuSalonMenuGroupRecord(
                                id = salonId,
                                title = "限定メニュー",
                                description = "",
                                items = it.data
                        ))

                this.put(group)
                callback.notifySuccess(group)
            }
            .error {
                // On error the cache is left unchanged, and the failure is reported without an
                // error value.
                callback.notifyFailure()
            }
    }
}
