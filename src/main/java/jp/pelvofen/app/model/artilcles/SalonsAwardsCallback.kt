/*
 * Collects every cached award year in which at least one of the given salons appears and passes
 * them newest first. It reads items.cache rather than the response argument.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.HeartbeatSensible

class SalonsAwardsCallback(sensible: HeartbeatSensible,
                           private val callback: (years: List<Int>) -> Unit,
                           private val items: AwardedItems,
                           private val salonIds: IntArray) :
        ResultCallback<List<AwardedItems.AwardItem>>(sensible) {
    override fun success(response: List<AwardedItems.AwardItem>) {
        val list: List<AwardedItems.AwardItem> =
                items.cache.filter {
                    it.salonIds.any {salonIds.contains(it)} }
        val lastList: List<Int> = list
                .map {
                    it.year }
                .sortedDescending()
        // This runs even when nothing matches, giving an empty list; repeated years stay in the
        // list.
        callback(lastList)
    }
}
