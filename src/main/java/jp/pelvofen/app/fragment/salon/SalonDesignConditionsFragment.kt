/*
 * Adds a salon id to the design-conditions arguments and turns off the recommendation banner. When
 * a search is applied, it clears that salon's cached SalonPostedTimeline and navigates up through
 * the home fragment instead of showing results itself.
 */
package jp.pelvofen.app.fragment.salon

import android.os.Bundle
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.SalonPostedTimeline

class SalonDesignConditionsFragment: DesignConditionsSettingFragment() {

    companion object {
        private const val EXTRA_SALON_ID = "salon_id"

        fun arguments(salonId: Int, conditions: PhotoSearchConditions, focusableEditText: Boolean): Bundle =
            DesignConditionsSettingFragment.arguments(conditions, focusableEditText).also {
                it.putInt(EXTRA_SALON_ID, salonId)
            }
    }

    override val nailDesignRecommendationBannerEnabled: Boolean get() = false

    override fun replaceSearchResult(conditions: PhotoSearchConditions) {
        val home = getHomeFragment(parentFragment)
        // Without a home fragment, the applied search has no effect.
        if (null == home) {
            return
        }
        val salonId = safeArguments.getInt(EXTRA_SALON_ID)
        val id = SalonPostedTimeline.id(listOf(salonId))
        val timeline = DesignTimelineDictionary.instance().get(id) as? SalonPostedTimeline
        // The as? cast and the safe call make this a no-op when the id has no SalonPostedTimeline
        // in the dictionary.
        timeline?.clear()
        home.homeUp()
    }
}
