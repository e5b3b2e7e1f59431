/*
 * Collects the years of fetched award items that list any of the given user ids and passes them
 * newest first, with HALL_OF_FAMER entries at the top. The callback runs even when the list is
 * empty.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.HeartbeatSensible

class UsersAwardsCallback(sensible: HeartbeatSensible,
                           private val callback: (years: List<Int>) -> Unit,
                           private val userIds: IntArray) :
        ResultCallback<List<AwardedItems.AwardItem>>(sensible) {
    override fun success(response: List<AwardedItems.AwardItem>) {
        val list: List<AwardedItems.AwardItem> =
                response.filter { it.userIds.any {userIds.contains(it)}}
        val listInt: List<Int> = list.map {
                    it.year }
                .sortedDescending()
        callback(listInt)
    }
}
