/*
 * Draws one brand logo row in the menu and forwards a tap on the row to the brand's URL. The logo
 * is requested at the row's own layout width.
 */
package jp.pelvofen.app.view.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.api.generated.ServicesBrandBrandRecord
import jp.pelvofen.app.fragment.menu.MenusFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowBrandBinding

class MenuBrandHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<ServicesBrandBrandRecord, RowBrandBinding, MenusFragment>(
        RowBrandBinding.inflate(
            inflater,
            viewGroup,
            false
        )
    ) {
    companion object : HolderFactory<MenuBrandHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MenuBrandHolder {
            return MenuBrandHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.imgBrand) { item ->
            view.set(
                item.logo,
                itemView.layoutParams.width,
                this@MenuBrandHolder
            ) {
                // Sizing the URL from itemView's width, not the image view's, ties the fetched
                // logo to the full row width.
                it.get_w_h_Url(viewWidth = itemView.layoutParams.width)
            }
        }
    }

    override fun onHolderClick(model: ServicesBrandBrandRecord) {
        // The brand's url is handed to HomeActivity.postScheme, together with the host activity.
        HomeActivity.postScheme(parent.safeActivity, model.url)
    }
}
