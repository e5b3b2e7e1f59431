/*
 * Reports, for one user, the newest award year that is last year or later. The cached years are
 * filtered and sorted descending, each is matched to the fetched list by findOf, and the first
 * year that lists the user is passed on.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.HeartbeatSensible

class IsAwardsCallback(
        sensible: HeartbeatSensible,
        private val items: AwardedItems,
        private val awardsCallback: (year: Int) -> Unit,
        private val userId: Int) : ResultCallback<List<AwardedItems.AwardItem>>(sensible) {

    override fun success(response: List<AwardedItems.AwardItem>) {

        for (cache in (items.cache.filter {cache ->
            cache.year >= items.lastYear
        }).sortedByDescending {
            it.year
        }) {
            val item = items.findOf(response, cache.year) ?: continue

            if (!item.userIds.contains(userId)) continue
            awardsCallback(cache.year)
            break
        }
    }
}
