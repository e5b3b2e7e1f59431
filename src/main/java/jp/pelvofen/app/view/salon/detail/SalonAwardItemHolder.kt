/*
 * Shows a salon's award icons on its detail page. The first binder hides the row while
 * awardedYearList is empty and, in that case, asks AwardedItems for the salon's years. A non-empty
 * answer is added to the model and the item is rebound, which shows the row and lets the second
 * binder rebuild the icons. The model's list therefore serves as both the cache and the trigger
 * for the rebind.
 */
package jp.pelvofen.app.view.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.Pelvofen
import jp.pelvofen.app.fragment.salon.SalonFragment
import jp.pelvofen.app.model.artilcles.AwardedItems
import jp.pelvofen.app.model.salon.detail.SalonAwardItem
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.salon.AwardItem
import jp.pelvofen.app.view.salon.AwardItemHolder
import jp.pelvofen.databinding.RowSalonDetailAwardBinding

/**
 * The salon's award years, one icon each; the row stays hidden while the salon has none.
 */
class SalonAwardItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<SalonAwardItem, RowSalonDetailAwardBinding, SalonFragment>(
        RowSalonDetailAwardBinding.inflate(inflater, viewGroup, false)
    ) {

    init {
        // The holder is captured here because this inside the register lambda is the binder
        // receiver.
        val holder = this
        register(binding.mainContainer) { model ->
            setVisible(model.awardedYearList.isNotEmpty())
            // The years are fetched once per item; later binds reuse them.
            if (model.awardedYearList.isNotEmpty()) return@register
            AwardedItems.instance().getAllSalonsAwards(model.salonId, holder, holder) { years ->
                if (years.isEmpty()) return@getAllSalonsAwards
                model.awardedYearList.addAll(years)
                // The rebind runs every binder again, now with a non-empty list.
                notifyItemChanged(model)
            }
        }
        register(binding.layoutContainer) { model ->
            view.removeAllViews()
            model.awardedYearList.forEach { year ->
                // HALL_OF_FAMER has its own icon; other years use "ic_award_salon_" plus the year.
                val iconId = if (year == AwardedItems.HALL_OF_FAMER) R.drawable.ic_award_salon_3000 else
                    Pelvofen.context.resources.getIdentifier("ic_award_salon_$year", "drawable", Pelvofen.context.packageName)
                // Each year gets its own AwardItemHolder, whose root is appended in list order
                // with a 48 dp icon.
                AwardItemHolder(inflater).apply {
                    this@register.view.addView(binding.root)
                    notifyItemChanged(AwardItem(year, iconId, px(48)))
                }
            }
        }
    }

    companion object : HolderFactory<SalonAwardItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonAwardItemHolder {
            return SalonAwardItemHolder(viewGroup, inflater)
        }
    }
}
