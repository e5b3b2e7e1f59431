/*
 * Shows the neighboring-salon timeline for one salon, whose id is read from arguments built by
 * arguments(). The model is looked up in SalonTimelineModelCache with the Neighboring kind, a
 * bundle carrying the id, and a key string, then cast to NeighboringSalons.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.os.Bundle
import jp.pelvofen.kotlin.model.salon.NeighboringSalons
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.SalonTimelineModelCache

class NeighboringSalonFragment : AbstractSalonTimelineFragment()
{
	override val pv = PV("id.nail-salon.neighboring_salons")
	override val title = "このサロンもおすすめ"

	private val salonId: Int by lazy { safeArguments.getInt("salon_id") }

	override val model : SalonTimelineModel by lazy {
		val cache = SalonTimelineModelCache.instance()
		cache[SalonTimelineModel.arguments(
			Bundle().apply {
				putInt("salon_id", salonId)
			},
			SalonTimelineModel.SalonTimelineKind.Neighboring,
			java.lang.String.format("%s.%d", SalonTimelineModel.SalonTimelineKind.Neighboring.name, salonId)
		)] as NeighboringSalons
	}

	companion object
	{
		@JvmStatic
		fun arguments(salonId: Int): Bundle
		{
			return Bundle().apply {
				putInt("salon_id", salonId)
			}
		}
	}
}
