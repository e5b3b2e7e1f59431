/*
 * Shows a fixed salon-guide image in the shared banner layout and, on tap, hands the home activity
 * an app-scheme link to a trend article. The image and the click handler are set once in init,
 * since SalonGuid carries no per-row data.
 */
package jp.pelvofen.kotlin.view.binder.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.view.SimpleDraweeView
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.salon.search.SalonSearchFragment
import jp.pelvofen.kotlin.util.Const
import jp.pelvofen.kotlin.util.PelvofenScheme
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class SalonGuidHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<SalonGuid, SalonSearchFragment>(inflater.inflate(R.layout.row_banner, viewGroup, false)) {

    init {
        put<SimpleDraweeView>(R.id.img_banner) {
            view.setActualImageResource(R.drawable.ic_salon_guid)
            view.setOnClickListener {
                // The link is built from Const.pelvofenScheme and the ArticleTrendDetail path,
                // with article id 84 fixed in the string.
                HomeActivity.postScheme(parent.homeActivity,
                        "${Const.pelvofenScheme}://${PelvofenScheme.AppScheme.ArticleTrendDetail.path}/article/84")
            }
        }
    }

    companion object : HolderFactory<SalonGuidHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonGuidHolder
                = SalonGuidHolder(viewGroup, inflater)
    }
}
