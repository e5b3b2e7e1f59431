/*
 * Binds a PhotoColorTag row: its title, a placeholder shown only when there are no color tag ids,
 * and a wrapping row of round icons. Each id is looked up in PhotoTagManager, and ids it cannot
 * resolve are skipped. Each tag it finds gets a px(32) square circular image with a one-pixel
 * border and px(4) side margins. Subclasses supply the parent type and the click handling.
 */
package jp.pelvofen.app.view.photo.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.facebook.drawee.generic.RoundingParams
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.NBImage
import jp.pelvofen.app.util.PhotoTagManager
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.databinding.RowPhotoColorTagBinding

abstract class AbstractPhotoColorTagHolder<Parent>(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<PhotoColorTag, RowPhotoColorTagBinding, Parent>(RowPhotoColorTagBinding.inflate(inflater, viewGroup, false)) {

    init {
        val size = px(32)
        val margin = px(4)
        register(binding.txtTitle) { model -> view.text = model.item.name }
        register(binding.txtUnspecified) { model -> setVisible(model.colorTagIds.isEmpty()) }
        // カラータグ
        register(binding.flexboxColor) { model ->
            synchronized(this@AbstractPhotoColorTagHolder) {
                // Clears the icons left by the previously bound model first, otherwise a recycled
                // row would keep them and append the new ones after them.
                view.removeAllViews()
                model.colorTagIds.forEach {
                    val tag = PhotoTagManager.instance().photoTag(it)
                    if (tag != null) {
                        val imageView = NBImageDraweeView(context)
                        imageView.layoutParams = ViewGroup.LayoutParams(size, size)
                        // ボーダー有効化
                        val p = RoundingParams.asCircle()
                        p.setBorder(ViewUtil.getColor(if (tag.id == 19) R.color.secondary_300 else R.color.light), 1.0f)
                        imageView.hierarchy.roundingParams = p
                        imageView.set(tag.icon, NBImage.Size._200.width, this@AbstractPhotoColorTagHolder) { imageUrl(it) }

                        view.addView(imageView)

                        // The cast holds because adding the view to the FlexboxLayout converts its
                        // plain params into the layout's own type, so the margins are set on the
                        // attached params.
                        val params = imageView.layoutParams as FlexboxLayout.LayoutParams
                        params.leftMargin = margin
                        params.rightMargin = margin
                    }
                }
            }
        }
    }


    companion object {

        private fun imageUrl(image: NBImage): String {
            return image.get_q85_Url(NBImage.Size._200)
        }
    }
}
