/*
 * Binds a banner row that shows one of two images, chosen by whether the current time falls inside
 * the model's from–to window. The same choice is made once per bind. It also picks the analytics
 * event sent on tap and the article id in the server URL posted to the home activity through the
 * parent fragment.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.drawee.view.SimpleDraweeView

import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.util.ServerUrl
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

open class NailDesignRecommendationBannerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<NailDesignRecommendationBanner, HomeChildFragment<*>>(inflater.inflate(R.layout.row_nail_design_recommendation_banner, viewGroup, false)) {

    companion object : HolderFactory<NailDesignRecommendationBannerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): NailDesignRecommendationBannerHolder {
            return NailDesignRecommendationBannerHolder(viewGroup, inflater)
        }
    }

    init {
        put<SimpleDraweeView>(R.id.img_banner) {
            itemView.setBackgroundColor(ViewUtil.getColor(R.color.light))

            // The campaign banner is shown only while the current time is within [from, to]
            val now = System.currentTimeMillis()
            // Both ends must be set and both bounds are inclusive. With from at 1000 ms and to at
            // 2000 ms, a now of 2000 is inside, while 2001 or a null end is not. The ?: 0
            // fallbacks are reached only after the null checks have passed.
            val isCp = (it.from != null && it.to != null && now >= (it.from?.time ?: 0) && now <= (it.to?.time ?: 0))
            view.setActualImageResource(if (isCp) R.drawable.bnr_movie_cp else R.drawable.nail_design_recommendation_banner)
            view.setOnClickListener {
                (if (isCp) FirebaseManager.Event.ACTION_TAP_TOP_MOVIE_CP else FirebaseManager.Event.ACTION_TAP_TOP_NAIL_DIAGNOSIS).send()
                val id = if (isCp) 1731 else 1276
                // isCp is captured at bind time, so a tap after the window closes still opens the
                // article chosen when the row was bound.
                HomeActivity.postScheme(parent.homeActivity, ServerUrl.url + "article/" + id)
            }
        }
    }

}
