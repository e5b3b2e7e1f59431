/*
 * Binds a photo tag category row: the title gets the category name, the unspecified label shows
 * only when no color tag is chosen, and the flexbox is rebuilt with one circular icon per chosen
 * tag id. Icon size and margin are computed once per holder and reused on every bind.
 */
package jp.pelvofen.kotlin.view.adapter.binder.photo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.generic.RoundingParams
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.util.PhotoTagManager
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class AbstractPhotoColorTagHolder<Parent> constructor(parent: ViewGroup, inflater: LayoutInflater) : AbstractHolder<PhotoColorTag, Parent>(inflater.inflate(R.layout.row_photo_color_tag, parent, false)) {

    init {
        val size = px(32)
        val margin = px(4)

        put<TextView>(R.id.txt_title) { view.text = it.item.name }
        put<View>(R.id.txt_unspecified) { setVisible(it.colorTagIds.isEmpty()) }

        // One circular icon per selected color tag
        put<FlexboxLayout>(R.id.flexbox_color) { model ->
            synchronized(this@AbstractPhotoColorTagHolder) {
                view.removeAllViews()
                for (id in model.colorTagIds) {
                    // Ids that the tag manager cannot resolve are skipped, so a row can show fewer
                    // icons than it has ids.
                    val tag = PhotoTagManager.instance().photoTag(id) ?: continue
                    val icon = NBImageDraweeView(this@AbstractPhotoColorTagHolder.context).also {
                        it.layoutParams = ViewGroup.LayoutParams(size, size)
                        it.hierarchy.roundingParams = RoundingParams.asCircle().apply {
                            setBorder(
                                    ViewUtil.getColor(if (tag.id == 19) R.color.secondary_300 else R.color.light),
                                    1f
                            )
                        }
                    }
                    icon.set(tag.icon, NBImage.Size._200.width, this@AbstractPhotoColorTagHolder) { it.get_q85_Url(NBImage.Size._200) }
                    view.addView(icon)

                    (icon.layoutParams as FlexboxLayout.LayoutParams).also {
                        it.leftMargin = margin
                        it.topMargin = margin
                        it.rightMargin = margin
                        it.bottomMargin = margin
                    }
                }
            }
        }
    }
}
