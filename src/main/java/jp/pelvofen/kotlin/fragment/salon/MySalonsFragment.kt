package jp.pelvofen.kotlin.fragment.salon

import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.util.cache.SalonTimelineModelCache

class MySalonsFragment: AbstractSalonTimelineFragment() {
    override val title: String = "所属サロン"
    /**
     * Fetched from the shared SalonTimelineModelCache with MySalon-kind arguments on first access,
     * then cast to MySalonsModel.
     */
    override val model: SalonTimelineModel by lazy {
        (SalonTimelineModelCache.instance().get(
                arguments = SalonTimelineModel.arguments(kind = SalonTimelineModel.SalonTimelineKind.MySalon)
        ) as MySalonsModel)
    }
}
