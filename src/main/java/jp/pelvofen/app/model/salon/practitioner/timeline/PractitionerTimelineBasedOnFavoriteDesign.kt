package jp.pelvofen.app.model.salon.practitioner.timeline

import android.os.Bundle
import jp.pelvofen.app.model.salon.practitioner.PractitionerSearchConditions
import jp.pelvofen.app.util.OrderManager

/**
 * お好きなデザインのおすすめネイリスト: practitioners ordered by the user's favorite designs.
 */
class PractitionerTimelineBasedOnFavoriteDesign(bundle: Bundle) : PractitionerSearchTimeline(bundle) {

    companion object {

        const val TIMELINE_ID = "practitioner_timeline_based_on_favorite_design"

        fun bundle(): Bundle = bundle(
            PractitionerSearchConditions(
                OrderManager.instance().practitionerDefaultOrder(OrderManager.ListKind.PractitionerInterestedPhotos)
            ).apply {
                interestedPhotos = true
            },
            TIMELINE_ID
        )
    }
}
