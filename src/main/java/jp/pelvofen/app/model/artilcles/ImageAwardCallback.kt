/*
 * Picks a salon award badge drawable. It walks the cached years from newest down to last year and
 * finds the first year whose fetched item lists the salon. It then resolves that year's drawable
 * and passes its id on; if no year matches, nothing is called.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.HeartbeatSensible

class ImageAwardCallback(
        sensible: HeartbeatSensible,
        private val items: AwardedItems,
        private val awardsCallback: (resId: Int) -> Unit,
        private val salonId: Int) :
        ResultCallback<List<AwardedItems.AwardItem>>(sensible) {

    override fun success(response: List<AwardedItems.AwardItem>) {
        for (cache in (items.cache.filter {cache ->
            cache.year >= items.lastYear
        }).sortedByDescending {
            it.year
        }) {
            val item = items.findOf(response, cache.year) ?: continue

            if (!item.salonIds.contains(salonId)) continue

            // HALL_OF_FAMER uses a fixed drawable, and other years look one up by name, e.g.
            // "ic_award_salon_" plus the year. If that name is missing, getIdentifier gives 0, so
            // the loop still stops without calling back.
            val id =
                if (cache.year == AwardedItems.HALL_OF_FAMER)
                    R.drawable.ic_award_salon_3000
                else
                    Pelvofen.context.resources.getIdentifier(
                        "ic_award_salon_" + cache.year,
                        "drawable",
                        Pelvofen.context.packageName)

            if (id > 0) awardsCallback(id)

            break
        }
    }
}
