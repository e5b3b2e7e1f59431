/*
 * Reuses the design conditions screen with search history turned off. Applying conditions does not
 * replace a result list here. It clears the timeline whose id was stored in the arguments, then
 * goes back one screen. The companion arguments builder is what supplies that timeline id.
 */
package jp.pelvofen.app.fragment.salon.search

import android.os.Bundle
import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import kotlin.jvm.JvmStatic

class ExpandedDesignConditionsFragment : DesignConditionsSettingFragment() {
    protected override val searchHistoryEnabled: Boolean = false

    override fun replaceSearchResult(conditions: PhotoSearchConditions) {
        val dictionary = DesignTimelineDictionary.instance()
        val id = safeArguments.getString("timeline_id")
        // The screen fails hard unless it was created with a bundle from arguments(), which stores
        // this key.
        if(id == null) throw AssertionError("illegal operation")
        // An id missing from the dictionary skips the clear, but the screen still navigates back.
        var timeline = dictionary[id]
        if (timeline != null) {
            timeline.clear()
        }
        // 1つ前の画面に遷移
        onClickNavigation()
    }

    companion object {
        @JvmStatic
        fun arguments(conditions: PhotoSearchConditions, timelineIdentify: String): Bundle {
            // Starts from the parent's bundle so the conditions stay in it, then adds the timeline
            // id that replaceSearchResult needs.
            val arguments: Bundle = DesignConditionsSettingFragment.arguments(conditions)
            arguments.putString("timeline_id", timelineIdentify)
            return arguments
        }
    }
}
