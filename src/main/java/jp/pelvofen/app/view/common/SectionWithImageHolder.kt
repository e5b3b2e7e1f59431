/*
 * Binds a SectionWithImage into a row with a tinted icon and a title, then applies the model's
 * padding to the root view. The icon is fetched through ViewUtil and always tinted gray_800,
 * whatever the model holds. hide and show toggle the whole section layout without touching the
 * model or the bind cycle.
 */
package jp.pelvofen.app.view.common

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.NBFragment
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.visible
import jp.pelvofen.databinding.RowSectionWithIconBinding

class SectionWithImageHolder(viewGroup: ViewGroup?, inflater: LayoutInflater) : NBHolder<SectionWithImage,
        RowSectionWithIconBinding, NBFragment<*>>(RowSectionWithIconBinding.inflate(inflater, viewGroup, false)) {
    companion object: HolderFactory<SectionWithImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SectionWithImageHolder {
            return SectionWithImageHolder(viewGroup, inflater)
        }
    }

    init {
        register(binding.imgSectionWithIcon) { binder, model ->
            val drawable = ViewUtil.getDrawable(model.iconId, ViewUtil.getColor(R.color.gray_800))
            binder.view.setImageDrawable(drawable)
        }
        register(binding.txtSectionWithTitle) { binder, model ->
            binder.view.text = model.title
        }
    }

    /**
     * Only the visibility of layoutSectionWithImage changes. A later notifyItemChanged does not
     * undo it.
     */
    fun hide() {
        binding.layoutSectionWithImage.gone()
    }

    fun show() {
        binding.layoutSectionWithImage.visible()
    }

    override fun notifyItemChanged(model: SectionWithImage) {
        // Padding is set after the base update from the model's start, top, end and bottom values.
        // Each bind therefore overwrites any padding left from a previously bound model.
        super.notifyItemChanged(model)
        binding.root.setPadding(
            model.padding.start,
            model.padding.top,
            model.padding.end,
            model.padding.bottom
        )
    }
}
