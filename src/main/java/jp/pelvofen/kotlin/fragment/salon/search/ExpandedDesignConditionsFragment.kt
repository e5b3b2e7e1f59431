/*
 * Shows the design conditions screen with its keyword editing disabled, tied to one cached design
 * timeline through an identifier stored in its arguments. Applying the conditions clears that
 * cached timeline and then navigates back.
 */
package jp.pelvofen.kotlin.fragment.salon.search

import android.os.Bundle
import android.view.View
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache

class ExpandedDesignConditionsFragment : DesignConditionsSettingFragment() {

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        disableEditKeyword()
        title = "絞り込み条件"
    }

    override fun replaceSearchResult(conditions: PhotoSearchConditions) {
        // If the key is missing, the empty string is used; if the cache has no model for the
        // identifier, nothing is cleared, but navigation still happens.
        val identifier = safeArguments.getString("timeline_identify", "")
        val model = DesignTimelineCache.instance().get(identifier)
        if (model != null) {
            model.clear()
        }
        onClickNavigation()
    }

    companion object {
        @JvmStatic
        fun arguments(conditions: PhotoSearchConditions, timelineIdentify: String): Bundle {
            // Builds on the parent's bundle so the parent finds its conditions as before, then
            // adds the identifier that replaceSearchResult reads back.
            val bundle = DesignConditionsSettingFragment.arguments(conditions)
            bundle.putString("timeline_identify", timelineIdentify)
            return bundle
        }
    }

}
