/*
 * Binds the add-product tile, sizes it to a third of the window width, and runs the model's
 * onClick callback when the tile is tapped.
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowProductAddBinding

class ProductAddHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ProductAdd, RowProductAddBinding, UploadFragment>(
    RowProductAddBinding.inflate(inflater, viewGroup, false)
) {

    init {
        // 画面幅に合わせる
        register(binding.imgImage) {
            // For example, with windowWidth 1080 and px(24) returning 72, the image is (1080 - 72)
            // / 3 = 336 high.
            val imgHeight = ((windowWidth - px(24)) / 3f).toInt()

            view.layoutParams.height = imgHeight

            // The whole row is px(32) taller than the image.
            itemView.layoutParams.height = imgHeight + px(32)

            // An assignment cannot end a Kotlin lambda, so Unit is returned explicitly.
            Unit
        }
    }


    override fun onHolderClick(model: ProductAdd) {
        model.onClick.invoke()
    }


    companion object : HolderFactory<ProductAddHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProductAddHolder {

            return ProductAddHolder(viewGroup, inflater)
        }
    }
}
