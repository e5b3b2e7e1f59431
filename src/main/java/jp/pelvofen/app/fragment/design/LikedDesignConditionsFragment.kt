/*
 * Reuses the design conditions screen for liked designs, with the recommendation banner turned off
 * and the model wrapped in ExpandedModel. Applying conditions switches to relevance order when a
 * free word is set, removes a matching liked-only timeline, and goes back home.
 */
package jp.pelvofen.app.fragment.design

import android.os.Bundle
import android.view.View

import jp.pelvofen.app.fragment.design.search.DesignConditionsSettingFragment
import jp.pelvofen.app.model.photo.PhotoSearchConditions
import jp.pelvofen.app.model.photo.timeline.DesignTimelineDictionary
import jp.pelvofen.app.util.OrderManager

class LikedDesignConditionsFragment: DesignConditionsSettingFragment() {
    override fun onAfterCreateView(itemView: View, savedInstanceState: Bundle?) {
        super.onAfterCreateView(itemView, savedInstanceState)
        setTitle("お気に入りネイル")
    }

    protected override val nailDesignRecommendationBannerEnabled: Boolean
        get() = false

    override val model  by lazy { ExpandedModel(originModel) }

    override fun replaceSearchResult(conditions: PhotoSearchConditions) {
        // When the free word is empty or null, the existing order is kept.
        if (!conditions.freeWord.isNullOrEmpty())
            conditions.order = OrderManager.instance().designOrder(OrderManager.DesignOrder.Relevance)

        // When no home fragment is found, nothing is removed and no navigation happens.
        getHomeFragment(parentFragment)?.let { home ->
            DesignTimelineDictionary.instance().find(".+only_liked=true").firstOrNull()?.let {
                DesignTimelineDictionary.instance().remove(it.id)
            }
            home.homeUp()
        }


    }



}
