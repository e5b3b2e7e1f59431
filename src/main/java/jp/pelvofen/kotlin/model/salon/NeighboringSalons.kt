/*
 * Builds a salon timeline of neighboring salons. A delayed reload item first fetches the
 * neighboring salon ids, then fetches those salons, and appends each one as a timeline item with
 * its schedules.
 */
package jp.pelvofen.kotlin.model.salon

import android.os.Bundle
import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.api.salon.ListNeighboringSalonIds
import jp.pelvofen.kotlin.api.salon.SalonByIdsRequest
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.salon.reservation.Schedules

/**
 * The timeline identifier falls back to the Neighboring kind's name when the bundle has no
 * "timeline_identify" entry.
 */
class NeighboringSalons(args: Bundle) : SalonTimelineModel(SalonTimelineKind.Neighboring, args.getString("timeline_identify", SalonTimelineKind.Neighboring.name)) {

  val salonId = args.getInt("salon_id")

  override fun registerDelayedItems(adder: (Reloadable) -> Unit) {
    adder(object : Reloadable {
      override fun reload(callback: AbstractCallback) {
        // The salon request runs only after the id request succeeds, and a failure in either
        // request reports failure to the callback.
        ListNeighboringSalonIds(this@NeighboringSalons).success { list ->
          if (list.size == 0) {
            callback.notifySuccess()
            return@success
          }

          SalonByIdsRequest(list).success { salons ->
            synchronized(this@NeighboringSalons) {
              for (salon in salons) {
                add(SalonTimelineItem(salon, Schedules(salon)))
              }
              callback.notifySuccess()
            }
          }.failure { callback.notifyFailure() }.execute()
        }.failure { callback.notifyFailure() }.execute()
      }
    })
  }

  fun loadFrom(scrollingKey: String) {
    setScrollingKey(scrollingKey)
  }

}
