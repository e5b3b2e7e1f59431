/*
 * Shows the salons the user has bookmarked as a timeline. Its model comes from a shared cache
 * keyed by bookmark-kind arguments. When the list is empty, it offers a button that opens salon
 * search.
 */
package jp.pelvofen.kotlin.fragment.salon

import android.os.Bundle
import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.model.salon.BookmarksModel
import jp.pelvofen.kotlin.model.salon.SalonTimelineModel
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.util.PV
import jp.pelvofen.kotlin.util.cache.SalonTimelineModelCache

class SalonBookmarkFragment : AbstractSalonTimelineFragment() {

    companion object {
        @JvmStatic
        fun arguments(): Bundle {
            return Bundle()
        }
    }

    override val pv: PV = PV("id.account.bookmarked_salons")

    override val title = "お気に入りサロン"

    override val model: SalonTimelineModel by lazy {
        // The lazy delegate defers the cache lookup until first use. The result is cast to
        // BookmarksModel before being returned as a SalonTimelineModel.
        SalonTimelineModelCache.instance().get(SalonTimelineModel.arguments(kind = SalonTimelineModel.SalonTimelineKind.Bookmark)) as BookmarksModel
    }

    override fun getEmptyStateArguments(): Bundle {
        return Bundle().apply {
            putInt("empty_state_icon", R.drawable.icon_salon_bookmark_inactive)
            putString("empty_state_message", "お気に入り登録したサロンがありません\n好みのサロンを探してみましょう！")
            putString("empty_state_action", "サロンを探す")
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        // Registered after the superclass sets up the view. Tapping the empty-state action posts
        // the salon-search app scheme through HomeActivity.
        setOnClickEmptyStateAction {
            HomeActivity.postScheme(safeActivity, PelvofenScheme.AppScheme.SearchSalon.path)
        }
    }
}
