/*
 * Binds a promotion banner record to one row. The image is loaded at a width equal to the window
 * width minus px(32), and the PR label is shown only when the record's prFlag is set. A tap first
 * sends a banner-tap analytics event with the banner id, then posts the record's linked URL to the
 * home activity. The companion object is the HolderFactory that creates this holder.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.ServicesPromotionBannerAdBannerRecord
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNbBannerBinding

class NBBannerHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ServicesPromotionBannerAdBannerRecord, RowNbBannerBinding, HomeChildFragment<*, *>>(RowNbBannerBinding.inflate(inflater, viewGroup, false)) {

    init {

        // This is computed once, when the holder is constructed. Every later bind reuses it, so a
        // change in window width after construction is not picked up.
        val imageWidth = windowWidth - px(16 * 2)
        register(binding.imgBanner) { bannerItem ->
            view.set(bannerItem.image, imageWidth / 2, this@NBBannerHolder) {
                // The URL is requested at the full imageWidth, while the call above passes half of
                // that value.
                it.get_w_Url(width = imageWidth)
            }
        }
        // The label's visibility is set again on every bind, so a recycled row never keeps a
        // previous record's PR state.
        register(binding.txtPr) { item ->
            setVisible(item.prFlag)
        }.initializer {
            view.editAppearance {
                editCorner(4, R.color.light)
            }

            // The initializer rounds the label with a 4-unit corner in the light color and puts it
            // in the Gone state.
            setState(BinderState.Gone)
        }
    }

    override fun onHolderClick(model: ServicesPromotionBannerAdBannerRecord) {

        // The event is sent before navigation, so it is recorded even when the scheme leads away
        // from the current screen.
        FirebaseManager.Event.ACTION_TAP_BANNER.send(model.id)

        HomeActivity.postScheme(parent.homeActivity, model.linkedUrl)
    }

    companion object : HolderFactory<NBBannerHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = NBBannerHolder(viewGroup, inflater)
    }
}
