/*
 * Shows the designs posted by one or more users, whose ids come from the fragment arguments. The
 * companion builds those arguments, and the lazy timeline model reads them back to fetch a shared
 * UserPostedTimeline from the dictionary. The PV string and the search-conditions menu both build
 * on that model.
 */
package jp.pelvofen.app.fragment.timeline

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.search.ExpandedDesignConditionsFragment
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.model.photo.timeline.UserPostedTimeline
import jp.pelvofen.app.util.PV
import jp.pelvofen.app.util.editIconColor
import jp.pelvofen.app.view.photo.BasicDesignHolder

class ProfileDesignTimelineFragment : DateSectionTimelineFragment() {

    override val pv: PV get() {
        // Example: user ids [3, 7] give id.profile.photos?id=3&id=7.
        return PV("id.profile.photos?${timelineModel.userIds.joinToString("&") { "id=$it" }}")
    }

    companion object {
        private const val EXTRA_ID = "user_ids"

        @JvmStatic
        fun arguments(userIds: List<Int>): Bundle {
            val arguments = Bundle()
            arguments.putIntArray(EXTRA_ID, userIds.toIntArray())
            return arguments
        }

        @JvmStatic
        fun arguments(userId: Int): Bundle {
            return arguments(listOf(userId))
        }
    }

    override val timelineModel: UserPostedTimeline by lazy {
        // This reads the literal key, which matches EXTRA_ID. If the arguments lack it, the first
        // access to the model throws AssertionError.
        val userIds = safeArguments.getIntArray("user_ids")?.toList() ?: throw AssertionError("user id is not found.")
        DesignTimelineDictionary.instance()
                .get(UserPostedTimeline.bundle(userIds)) as UserPostedTimeline
    }

    override val timelineMode: BasicDesignHolder.Type get() = BasicDesignHolder.Type.UserDetail

    override fun initToolbar(toolbar: Toolbar) {
        super.initToolbar(toolbar)
        toolbar.inflateMenu(R.menu.search_conditions)
        val menuItem = toolbar.menu.findItem(R.id.menu_search_conditions)
        menuItem.editIconColor(R.color.secondary_600)
    }

    override fun onClickMenu(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_search_conditions -> {
                // Opens the expanded conditions screen, seeded with this timeline's current
                // conditions and id.
                replaceFragment(ExpandedDesignConditionsFragment::class.java,
                        ExpandedDesignConditionsFragment.arguments(timelineModel.conditions, timelineModel.id))
            }
        }
        // Returns true for every item, including ones not handled above.
        return true
    }

    override val horizontalCol: Int get() = 4
    override val verticalCol: Int get() = 3
}
