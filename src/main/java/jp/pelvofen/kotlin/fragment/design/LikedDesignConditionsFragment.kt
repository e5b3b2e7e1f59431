/*
 * Search-conditions screen for liked designs, built on the shared conditions setting fragment with
 * the recommendation banner turned off and its own title. Applying conditions does not open a
 * result page here: it forces relevance order when a free word is set, drops the cached Like
 * timeline and sends the home fragment up.
 */
package jp.pelvofen.kotlin.fragment.design

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import jp.pelvofen.kotlin.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.kotlin.model.photo.DesignTimelineKind
import jp.pelvofen.kotlin.model.photo.PhotoSearchConditions
import jp.pelvofen.kotlin.util.OrderManager
import jp.pelvofen.kotlin.util.cache.DesignTimelineCache

class LikedDesignConditionsFragment : DesignConditionsSettingFragment() {

    override val nailDesignRecommendationBannerEnabled: Boolean
        get() = false

    /**
     * Created lazily on first access, wrapping originModel.
     */
    override val model: DesignConditionsSettingFragment.ExpandedModel by lazy { ExpandedModel(originModel) }

    override fun replaceSearchResult(conditions: PhotoSearchConditions) {
        // A non-empty free word switches the order to relevance; an empty or null word keeps the
        // order already chosen.
        if (!TextUtils.isEmpty(conditions.freeWord)) {
            conditions.order = OrderManager.instance().designOrder(OrderManager.DesignOrder.Relevance)
        }

        // If no home fragment is found, the cache is not cleared and no navigation happens.
        val homeFragment = getHomeFragment(parentFragment)
        if (homeFragment != null) {
            DesignTimelineCache.instance().remove(DesignTimelineKind.Like.name)
            homeFragment.homeUp()
        }
    }

    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)

        setTitle("お気に入りネイル")
    }
}
