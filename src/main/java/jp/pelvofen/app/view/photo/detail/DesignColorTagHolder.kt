/*
 * Renders each colour tag as a small circular image with a thin border. DesignTagsHolder supplies
 * the row, and createView is called per tag. The size comes from px(32), the same value for width
 * and height. The image is requested at the _200 size.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.facebook.drawee.generic.RoundingParams
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.api.generated.ServicesPhotosRecordTagsDescribedTagRecord
import jp.pelvofen.app.util.ViewUtil.getColor
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBImageDraweeView

class DesignColorTagHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
    DesignTagsHolder<DesignColorTag>(viewGroup, inflater) {
    companion object : HolderFactory<DesignColorTagHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) =
            DesignColorTagHolder(viewGroup, inflater)
    }

    override fun createView(tag: ServicesPhotosRecordTagsDescribedTagRecord): View {
        val size = px(32)
        val view = NBImageDraweeView(context)
        view.layoutParams = ViewGroup.LayoutParams(size, size)
        view.hierarchy.roundingParams =
            RoundingParams.asCircle().apply {
                setBorder(getColor(R.color.secondary_400), 1f)
            }
        // This holder is passed as the third argument, and the lambda chooses the quality-85 URL
        // at the same _200 size that supplies the width.
        view.set(tag.icon, NBImage.Size._200.width, this) { image ->
            image.get_q85_Url(NBImage.Size._200)
        }
        return view
    }
}
