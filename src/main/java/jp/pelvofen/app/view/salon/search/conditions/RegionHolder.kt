/*
 * Draws an expandable region row: the name, an arrow for the open state, and a nested list of its
 * prefectures built as RegionChildHolder views. Open state lives in the model's toggle, which
 * every binder reads; a tap flips it, refreshes the arrow and calls slideView on the children
 * container with a size that grows with the prefecture count.
 */
package jp.pelvofen.app.view.salon.search.conditions

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import jp.pelvofen.R
import jp.pelvofen.app.fragment.dialog.PlaceSelectionDialog
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.slideView
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowAreaItemBinding

class RegionHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<RegionItem, RowAreaItemBinding, PlaceSelectionDialog>(
    RowAreaItemBinding.inflate(inflater, viewGroup, false)
) {
    /**
     * Kept in a field so onHolderClick can refresh only the arrow after flipping toggle.
     */
    private val arrowBinder: ViewBinder<ImageView, RegionItem> = register(binding.imgToggle) {
        view.setImageDrawable(
            ViewUtil.getDrawable(
                if (it.toggle.isTrue) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down, ViewUtil.getColor(R.color.icon_gray)
            )
        )
    }

    init {
        register(binding.txtName) { view.text = it.value.name }
        // Clears old child views first so rebinding does not duplicate rows, then adds one child
        // view per prefecture whose tap reports that prefecture through onClickChild.
        register(binding.layoutChildren) { model ->
            view.removeAllViews()
            model.value.prefectures.forEach { prefecture ->
                val holder = RegionChildHolder(inflater).apply {
                    this@register.view.addView(itemView)
                }
                holder.notifyItemChanged(RegionChildItem(prefecture) {
                    model.onClickChild(prefecture)
                })
            }
            // Open regions wrap their content; closed ones get height 0.
            view.layoutParams.height = if (model.toggle.isTrue) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                0
            }
        }
    }

    override fun onHolderClick(model: RegionItem) {
        model.toggle.toggle()
        arrowBinder.updatable(model)
        if (model.toggle.isTrue) {
            // With 3 prefectures the range is 0 to px(44) * 3, and the reverse when closing.
            binding.layoutChildren.slideView(0, px(44) * model.value.prefectures.size)
        } else {
            binding.layoutChildren.slideView(px(44) * model.value.prefectures.size, 0)
        }
    }

    companion object : HolderFactory<RegionHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): RegionHolder {
            return RegionHolder(viewGroup, inflater)
        }
    }
}
