/*
 * Renders one salon menu as a card in salon search results, and opens that salon's menu list when
 * the card is tapped. The init block registers one block per child view, and each block fills its
 * view from a MenuInSalonSearchResult. notifyItemChanged sizes and styles the card before handing
 * the model to the base class. The companion lets list code create holders through HolderFactory.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import android.view.ViewGroup

import com.facebook.drawee.generic.RoundingParams

import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.fragment.salon.SalonMenuListFragment
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowSalonSearchResultItemMenuBinding

class MenuInSalonSearchResultHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<MenuInSalonSearchResult, RowSalonSearchResultItemMenuBinding, HomeChildFragment<*, *>>(RowSalonSearchResultItemMenuBinding.inflate(inflater, viewGroup, false)) {

    init {
        // The icon is hidden when the menu has no image, and the image URL is requested at the
        // same 80 px width passed to the view.
        register(binding.imgIcon) { model ->
            setVisible(model.value.image != null)
            view.set(
                model.value.image,
                px(80),
                this@MenuInSalonSearchResultHolder,
                { it.get_q85_Url(width = px(80)) }
            )
            // Only the two left corners are rounded, because Fresco's order is top-left,
            // top-right, bottom-right, bottom-left; each radius is one pixel more than px(7).
            view.hierarchy.roundingParams = RoundingParams.fromCornersRadii(px(7) + 1f,
                0f, 0f, px(7) + 1f)
        }
        // Line breaks in the title become full-width spaces, so the name never contains a newline.
        register(binding.txtName) { model -> view.text = model.value.title.replace("\n", "　") }
        register(binding.txtTime) { model ->
            view.text = String.format("%d分", model.value.duration)
            view.setLeftDrawable(R.drawable.icon_time, 12, colorRes = R.color.secondary_500)
        }
        // The price comes from Intermediary.ForSalon.definitivePrice and is formatted by the
        // model's tax.
        register(binding.txtPrice) { model -> view.text = model.tax.displayPrice(Intermediary.ForSalon.definitivePrice(model.value)) }
    }
    
    override fun onHolderClick(model: MenuInSalonSearchResult) {
        // This opens the menu list for the result's salon, with this menu's id passed along.
        parent.replaceFragment(SalonMenuListFragment::class.java, SalonMenuListFragment.arguments(model.salon.id, model.value.id))
    }

    override fun notifyItemChanged(model: MenuInSalonSearchResult) {
        // Each card is two thirds of the window width, so a 1080 px window gives a 720 px card.
        itemView.layoutParams.width = (windowWidth / 1.5f).toInt()
        itemView.editAppearance {
            editCorner(8, R.color.surface_white)
            editStroke(R.color.divider)
        }
        super.notifyItemChanged(model)
    }

    companion object : HolderFactory<MenuInSalonSearchResultHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): MenuInSalonSearchResultHolder {
            return MenuInSalonSearchResultHolder(viewGroup, inflater)
        }
    }
}
