/*
 * Builds a salon widget item from an article node: load reads the salon id and calendar flag from
 * the node data, and reload fetches the salon through SalonDictionary and then, when allowed, its
 * schedules through SalonScheduleDictionary. The salon and schedules fields are written by those
 * callbacks and read by getData and the getters, so getData yields nothing until a reload has
 * stored a non-null salon.
 */
package jp.pelvofen.app.model.artilcles.node

import jp.pelvofen.app.api.generated.CoreArticlesNodesKind
import jp.pelvofen.app.api.generated.ServicesArticleNodesNodeRecord
import jp.pelvofen.app.api.generated.ServicesArticleThemeArticleThemeRecord
import jp.pelvofen.app.model.common.AbstractCallback
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.app.model.common.ReloadableWrapper
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.salon.Salon
import jp.pelvofen.app.model.salon.timeline.SalonScheduleDictionary
import jp.pelvofen.app.model.salon.timeline.SalonSchedules
import jp.pelvofen.app.util.cache.SalonDictionary
import jp.pelvofen.app.util.launch

class SalonWidgetNode(theme: ServicesArticleThemeArticleThemeRecord): AbstractDataNode<SalonWidgetItem?>(theme, CoreArticlesNodesKind.SALON_WIDGET) {

    private var salon: Salon? = null

    /**
     * Stays 0 when the "id" entry is missing, not a String or not numeric; "42" gives 42 and "abc"
     * gives 0.
     */
    private var salonId = 0
    fun getSalonId(): Int { return salonId }

    /**
     * Only the exact string "1" turns this on; "true", or 1 stored as a number, leaves it false.
     */
    private var calendarEnabled = false

    private var schedules: SalonSchedules? = null
    fun getSchedules(): SalonSchedules? { return schedules }

    /**
     * Returns null until reload has stored a salon; the item's schedules can still be null.
     */
    override fun getData(): SalonWidgetItem? {
        val salon = salon ?: return null
        return SalonWidgetItem(salon, schedules)
    }

    override fun load(node: ServicesArticleNodesNodeRecord) {
        super.load(node)
        salonId = (node.data["id"] as? String)?.toIntOrNull() ?: 0
        calendarEnabled = node.data["calendar"] == "1"
    }

    private val loader = ReloadableWrapper(object : Reloadable {
        override fun reload(callback: AbstractCallback) {
            SalonDictionary.instance().get(salonId = salonId, cancelable = this@SalonWidgetNode, callback = object : ResultCallback<Salon?>() {
                override fun success(response: Salon?) {
                    // A null response is stored as well, which clears any salon from an earlier
                    // reload.
                    salon = response
                    // Schedules are only fetched when booking is available and the calendar is enabled
                    val salon = salon?.takeIf { it.value.booking.available && calendarEnabled }
                    // The salon is already stored at this point, so even if the schedule fetch
                    // below fails, getData returns an item.
                    if (salon == null) return callback.notifySuccess()
                    launch({ SalonScheduleDictionary.instance().fetch(salonId) }) { result ->
                        if (result.error != null) {
                            callback.notifyFailure()
                            return@launch
                        }
                        schedules = result.value
                        callback.notifySuccess()
                    }
                }

                override fun failure() {
                    callback.notifyFailure()
                }
            })
        }
    }, this)

    override fun reload(callback: AbstractCallback) = loader.reload(callback)
}
