/*
 * Binds one region row in a prefecture-selection list: the region name, an up or down arrow, and a
 * flexbox of prefecture rows that is shown only while the region's toggle is true. Each block
 * passed to register receives the RegionItem when notifyItemChanged runs. Tapping the name flips
 * the toggle and notifies the holder again with the same model, so the arrow and flexbox blocks
 * re-read isTrue. The companion is the factory that builds the holder.
 */
package jp.pelvofen.app.fragment.dialog

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowPrefectureSelectionItemBinding

class RegionItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<RegionItem, RowPrefectureSelectionItemBinding, PrefectureSelectionDialog>(
    RowPrefectureSelectionItemBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.txtRegion) { model ->
            view.text = model.value.name
            view.setOnClickListener {
                model.toggle.toggle(true)
                this@RegionItemHolder.notifyItemChanged(model)
            }
        }

        register(binding.arrow) { model ->
            val arrowIcon = if(model.toggle.isTrue) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
            view.setImageDrawable(ViewUtil.getDrawable(arrowIcon, R.color.secondary_500))
        }

        register(binding.labelFlexbox) { model ->
            view.removeAllViews()
            model.prefectures.forEach { prefecture ->
                val holder = PrefectureItemHolder(inflater)
                view.addView(holder.itemView)
                holder.notifyItemChanged(prefecture)
            }
            // gone rather than invisible, so a collapsed region takes no space.
            if(model.toggle.isTrue) view.visible() else view.gone()
        }
    }

    companion object : HolderFactory<RegionItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RegionItemHolder {
            return RegionItemHolder(viewGroup, inflater)
        }
    }

}
