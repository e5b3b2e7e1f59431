/*
 * Binds one SalonMenuWidgetItem to a menu row. Each view is registered with its own update call,
 * and bookmark handling is delegated to a MenuBookmarkEntity. The binding is inflated with no
 * parent, so the creator must add binding.root to a container, as SalonMenuWidgetHolder does. On a
 * tap, navigation goes through the parent ArticleDetailFragment.
 */
package jp.pelvofen.app.view.salon

import android.view.LayoutInflater
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.fragment.salon.SalonMenuListFragment
import jp.pelvofen.app.view.common.BinderState
import jp.pelvofen.databinding.RowArticleSalonMenuBinding

/**
 * One menu row inside an article's menu widget; a tap opens the salon's menu list at this menu.
 */
class SalonMenuWidgetItemHolder(inflater: LayoutInflater) :
    AbstractMenuHolder<SalonMenuWidgetItem, RowArticleSalonMenuBinding, ArticleDetailFragment>(
        RowArticleSalonMenuBinding.inflate(inflater, null, false)
    ), MenuBookmarkDelegate<SalonMenuWidgetItem, ArticleDetailFragment> by MenuBookmarkEntity() {

    init {
        registerBookmarkView(binding.includeBookmarkButton)
        register(binding.txtName) { updateTitle(it) }
        register(binding.imgDesign) { updateImage(it) }
        register(binding.txtCaption) { updateCaption(it) }
        register(binding.viewCaption) { updateCaptionLayout(it) }
        register(binding.txtDuration) { updateDuration(it) }
        register(binding.txtPrice) { updatePrice(it) }
        register(binding.viewArrow) { updatePriceArrows(it) }
        register(binding.txtDiscountPrice) { updateDiscountPrice(it) }
        // The initializer starts the tax-excluded label as Gone before updateTaxExcluded runs.
        register(binding.txtTaxExcluded) { updateTaxExcluded(it) }.initializer { it.state = BinderState.Gone }
        register(binding.viewDatetime) { updateVisitableDatetimePatterns(it) }
        register(binding.viewPractitioner) { updateAssignablePractitioners(it) }
    }

    override fun onHolderClick(model: SalonMenuWidgetItem) {
        // The salon id comes from the item itself, and the menu id from its value.
        parent.replaceFragment(SalonMenuListFragment::class.java, SalonMenuListFragment.arguments(model.salonId, model.value.id))
    }
}
