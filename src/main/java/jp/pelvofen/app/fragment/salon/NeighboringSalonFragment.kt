/*
 * Shows a salon timeline for one salon, whose id is passed in through arguments(). The same id
 * selects the NeighboringSalonTimeline from SalonTimelineDictionary and fills in the page-view
 * path.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import jp.pelvofen.app.model.salon.timeline.NeighboringSalonTimeline
import jp.pelvofen.app.model.salon.timeline.SalonTimelineDictionary
import jp.pelvofen.app.util.PV

class NeighboringSalonFragment: SalonTimelineFragment() {

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"

        @JvmStatic
        fun arguments(salonId: Int) = Bundle().also {
            it.putInt(EXTRA_SALON_ID, salonId)
        }
    }

    private val salonId by lazy {
        // This is read lazily, after the arguments are attached; Bundle.getInt gives 0 when the
        // key is absent.
        safeArguments.getInt(EXTRA_SALON_ID)
    }

    override val title: String = "このサロンもおすすめ"

    override val model by lazy {
        SalonTimelineDictionary.instance().get(NeighboringSalonTimeline.bundle(salonId)) as NeighboringSalonTimeline
    }

    override val pv: PV get() = PV("id.nail-salon.neighboring_salons?id=${salonId}")
}
