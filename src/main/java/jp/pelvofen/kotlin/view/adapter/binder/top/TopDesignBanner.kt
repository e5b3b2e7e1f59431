/*
 * Reuses the recommendation banner holder on the top screen and changes only its background colour
 * after each bind. Its companion object is the HolderFactory that builds it from a parent and an
 * inflater.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.NailDesignRecommendationBanner
import jp.pelvofen.kotlin.view.adapter.binder.photo.search.NailDesignRecommendationBannerHolder

class TopDesignBanner(viewGroup: ViewGroup, inflater: LayoutInflater) : NailDesignRecommendationBannerHolder(viewGroup, inflater) {
    override fun notifyItemChanged(model: NailDesignRecommendationBanner) {
        super.notifyItemChanged(model)
        // Set after the base binding, so on each bind it is the last background applied.
        itemView.setBackgroundColor(ViewUtil.getColor(R.color.secondary_200))
    }
    companion object : HolderFactory<TopDesignBanner> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): TopDesignBanner {
            return TopDesignBanner(viewGroup, inflater)
        }
    }
}
