/*
 * Menu row that shows a Brand's logo. Tapping it passes the brand's url to
 * HomeActivity.postScheme, using the parent's activity.
 */
package jp.pelvofen.kotlin.view.binder

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.api.Brand
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class MenuBrandHolder
constructor(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractMenusHolder<Brand>(inflater.inflate(R.layout.row_brand, viewGroup, false)) {
    init {
        put<NBImageDraweeView>(R.id.img_brand) {
            // The image width follows the row's own layout width, not the screen, and the same
            // width goes into the URL built by get_w_h_Url.
            view[it.logo, itemView.layoutParams.width, this@MenuBrandHolder] = { image ->
                image.get_w_h_Url(width = itemView.layoutParams.width)
            }
        }
    }

    override fun onHolderClick(model: Brand) {
        HomeActivity.postScheme(parent.safeActivity as Activity, model.url)
    }

    companion object : HolderFactory<MenuBrandHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MenuBrandHolder =
                run { MenuBrandHolder(viewGroup, inflater) }
    }
}
