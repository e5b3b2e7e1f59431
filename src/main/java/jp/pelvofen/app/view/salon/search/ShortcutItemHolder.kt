/*
 * Binds a ShortcutItem to a rounded chip whose colors show whether the conditions already hold a
 * value for the item's type. hasConditions decides that state, and both the text and the arrow
 * tint read it on each bind; tapping the chip hands the type to the item's callback.
 */
package jp.pelvofen.app.view.salon.search

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.salon.search.SalonSearchResultFragment
import jp.pelvofen.app.model.salon.search.CommonConditionsToSalons
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.editStroke
import jp.pelvofen.app.util.setPadding
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowShortcutItemBinding

class ShortcutItemHolder(
    viewGroup: ViewGroup, inflater: LayoutInflater
): NBHolder<ShortcutItem, RowShortcutItemBinding, SalonSearchResultFragment>(RowShortcutItemBinding.inflate(inflater, viewGroup, false)) {

    override fun onHolderClick(model: ShortcutItem) {
        model.onClick(model.type)
    }

    init {
        // Starts in the unselected look; the txtShortcut binding repaints it for each item.
        itemView.editAppearance {
            editCorner(16, R.color.light)
            editStroke(R.color.secondary_300)
        }.setPadding(12, 8)

        register(binding.txtShortcut) { item ->
            view.text = item.title

            // For example, a Gel chip becomes selected as soon as conditions.gels holds any entry.
            val selected = hasConditions(item.conditions, item.type)

            view.setTextColor(ViewUtil.getColor(if (selected) R.color.primary_400 else R.color.secondary_900))
            itemView.editAppearance {
                editCorner(16, if (selected) R.color.primary_50 else R.color.light)
                editStroke(if (selected) R.color.primary_400 else R.color.secondary_300)
            }.setPadding(12, 8)
        }

        register(binding.imgArrow) { item ->
            setVisible(!item.toggleEnabled)
            // The arrow, hidden for toggle chips, is tinted with the same selected test as the
            // text.
            view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(R.drawable.ic_arrow_down, ViewUtil.getColor(if (hasConditions(item.conditions, item.type)) R.color.primary_400 else R.color.secondary_900)))
        }
    }

    companion object: HolderFactory<ShortcutItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ShortcutItemHolder(viewGroup, inflater)
    }

    private fun hasConditions(conditions: CommonConditionsToSalons, type: ShortcutItem.Type) =
        when (type) {
            // ReservableOnly reads the boolean directly; every other type checks whether its
            // collections are empty.
            ShortcutItem.Type.ReservableOnly -> conditions.reservableOnly
            ShortcutItem.Type.Menu -> conditions.menuCategories.isNotEmpty()
            ShortcutItem.Type.Gel -> conditions.gels.isNotEmpty()
            ShortcutItem.Type.Feature -> conditions.features.isNotEmpty()
            // Date counts as selected when either time or reservableDate is non-empty; with time
            // empty and a date set, the inner and is false, so the result is true.
            ShortcutItem.Type.Date -> !(conditions.time.isEmpty() && conditions.reservableDate.isEmpty())
            ShortcutItem.Type.Experience -> conditions.experiences.isNotEmpty()
            ShortcutItem.Type.Certification -> conditions.certifications.isNotEmpty()
            ShortcutItem.Type.Specialty -> conditions.specialties.isNotEmpty()
        }

}
