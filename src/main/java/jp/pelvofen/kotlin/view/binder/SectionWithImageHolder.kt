/*
 * Binds a SectionWithImage to a row with an icon bitmap from a vector drawable and a title. Each
 * bind also applies the model's padding to the item view. hide and show toggle only the inner
 * section layout, so the item view and its padding stay in place. Both secondary constructors
 * inflate the same layout, one with a parent and one without.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.AbstractFragment
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class SectionWithImageHolder(itemView: View)
    : AbstractHolder<SectionWithImage, AbstractFragment>(itemView) {

    companion object: HolderFactory<SectionWithImageHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SectionWithImageHolder {
            return SectionWithImageHolder(viewGroup, inflater)
        }
    }

    /**
     * Inflating against the parent with attachToRoot false resolves the root's layout params from
     * that parent without adding the view to it.
     */
    constructor(viewGroup: ViewGroup, inflater: LayoutInflater) : this(
            inflater.inflate(R.layout.row_section_with_icon, viewGroup, false))

    /**
     * With a null root, the layout's root layout_ attributes are not applied.
     */
    constructor(inflater: LayoutInflater) : this(
            inflater.inflate(R.layout.row_section_with_icon, null, false))

    /**
     * Kept as a field so hide and show can reach its view.
     */
    private val parentLayoutBinder = Binder<View>(R.id.layout_section_with_image)

    init {
        put<ImageView>(R.id.img_section_with_icon) { model -> view.setImageBitmap(ViewUtil.getVectorDrawableBitmap(model.iconId)) }
        put<TextView>(R.id.txt_section_with_title) { model -> view.text = model.title }
        put(parentLayoutBinder)
    }

    fun hide() {
        parentLayoutBinder.view.visibility = View.GONE
    }

    fun show() {
        parentLayoutBinder.view.visibility = View.VISIBLE
    }

    override fun notifyItemChanged(model: SectionWithImage) {
        super.notifyItemChanged(model)
        // Padding is set on every bind, so each model's own PaddingItem replaces whatever padding
        // the row had before.
        itemView.setPadding(model.padding.start, model.padding.top,
                            model.padding.end, model.padding.bottom)
    }
}
