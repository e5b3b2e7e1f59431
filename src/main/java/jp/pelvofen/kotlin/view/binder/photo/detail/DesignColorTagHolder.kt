/*
 * Renders each color tag as a small circular image instead of using the parent's per-tag view. The
 * parent DesignTagsHolder provides the row itself. This class only overrides createView and adds a
 * factory.
 */
package jp.pelvofen.kotlin.view.binder.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.generic.RoundingParams
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.photo.PhotoTag
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class DesignColorTagHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : DesignTagsHolder<DesignColorTag>(viewGroup, inflater) {

    companion object : HolderFactory<DesignColorTagHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): DesignColorTagHolder {
            return DesignColorTagHolder(viewGroup, inflater)
        }
    }

    /**
     * Builds a square view, px(32) on each side, clipped to a circle. It has a 1-pixel border in
     * the secondary_400 color.
     */
    override fun createView(tag: PhotoTag): View {
        val size = px(32)
        val imageView = NBImageDraweeView(context)
        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
        imageView.hierarchy.roundingParams = RoundingParams.asCircle().apply { setBorder(ViewUtil.getColor(R.color.secondary_400), 1f) }
        // Requests the tag icon at the _200 size's width, with the URL chosen by get_q85_Url for
        // that same size.
        imageView.set(tag.icon, NBImage.Size._200.width, this) { it.get_q85_Url(NBImage.Size._200) }
        return imageView
    }
}
