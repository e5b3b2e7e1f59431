/*
 * Binds a row for a product attached to the design. The row has an image sized to a third of the
 * window width, a placeholder when there is no image, the product name and a remove button.
 * Removing goes through the parent fragment's originModel and is keyed by the product's Either
 * value.
 */
package jp.pelvofen.app.view.photo.upload

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.design.upload.UploadFragment
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.util.editCircle
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowProductUsedBinding

class ProductUsedHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ProductUsed, RowProductUsedBinding, UploadFragment>(
    RowProductUsedBinding.inflate(inflater, viewGroup, false)
) {

    init {
        // 商品の画像がなかった場合に表示する画像
        register(binding.imgNotFound) { product ->
            setVisible(product.image == null)
        }

        // 商品画像
        // 画面幅に合わせる
        register(binding.imgProduct) { product ->
            val imgHeight = ((windowWidth - px(24)) / 3f).toInt()

            binding.layoutImage.layoutParams.height = imgHeight

            if (product.image == null) {
                // Casting null to String? selects the String overload of setImageURI, which clears
                // any image the view still holds.
                view.setImageURI(null as String?)
            } else {
                view.visible()

                // Passes half the image height and requests a URL for twice the height; with an
                // imgHeight of 336 that gives 168 and a width of 672.
                view.set(product.image, imgHeight / 2, this@ProductUsedHolder) {
                    it.get_w_Url(width = imgHeight * 2)
                }
            }
        }

        // 商品名
        register(binding.txtName) { product ->
            view.text = product.name
        }

        // 削除ボタン
        register(binding.btnRemove) { product ->
            view.setOnClickListener {
                parent.originModel.removeProduct(product.value)
            }
        }.initializer {
            // Applies editCircle with alphaGray to the remove button's appearance.
            view.editAppearance {
                editCircle(R.color.alphaGray)
            }
        }
    }

    companion object : HolderFactory<ProductUsedHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProductUsedHolder {

            return ProductUsedHolder(viewGroup, inflater)
        }
    }
}
