/*
 * Renders a NarrowByPrefecture as a rounded card whose flexbox holds one toggle item per
 * prefecture, with the parent typed as PrefectureEditDialog. Title icon and card corners are
 * styled once at construction, while the registered block rebuilds the flexbox from the bound data
 * each time it runs.
 */
package jp.pelvofen.app.fragment.lab

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.app.model.common.ToggleItemHolder
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCorner
import jp.pelvofen.app.util.setLeftDrawable
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowNarrowByPrefectureBinding

class NarrowByPrefectureHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    NBHolder<NarrowByPrefecture, RowNarrowByPrefectureBinding, PrefectureEditDialog>(
        binding = RowNarrowByPrefectureBinding.inflate(inflater, viewGroup, false)
    ) {

    init {

        binding.textTitle.setLeftDrawable(R.drawable.ic_area_color, 12)

        binding.layoutNarrowByPrefecture.editAppearance {
            editCorner(8, R.color.surface_light_gray)
        }

        // The flexbox is cleared before adding, so children from earlier data are not kept
        // alongside new ones; an empty prefecture list leaves it empty.
        register(binding.flexboxPreferences) { view, data ->
            view.view.removeAllViews()

            data.prefectures.forEach {
                ToggleItemHolder<PrefectureEditDialog>(parent.layoutInflater).run {
                    view.view.addView(itemView)
                    // The lambda looks up this holder's parent when called, not when the item is
                    // created.
                    setParentTraceable { this@NarrowByPrefectureHolder.parent }
                    (itemView.layoutParams as FlexboxLayout.LayoutParams).run {
                        marginEnd = AppUtils.px(12)
                        bottomMargin = AppUtils.px(8)
                    }
                    // Binds the current prefecture to the newly added toggle item.
                    notifyItemChanged(it)
                }
            }
        }
    }

    companion object: HolderFactory<NarrowByPrefectureHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            NarrowByPrefectureHolder(viewGroup, inflater)
    }

}
