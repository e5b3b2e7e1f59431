/*
 * Binds one recipe ingredient as a square product card: an image or a not-found placeholder, a
 * category and brand label, the name, and a store button. Card size comes from the window width,
 * so about 2.3 cards fit across. The store button gets a URL from Intermediary.ForEc.getUrl inside
 * launch, then opens it through the home activity with openExternallyWithToken.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordRecipeIngredient
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.launch
import jp.pelvofen.app.util.openExternallyWithToken
import jp.pelvofen.app.util.setRightDrawable
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowProductBinding

class ProductHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : NBHolder<ServicesPhotosRecordPhotoRecordRecipeIngredient, RowProductBinding, DesignDetailFragment<*>>(
    RowProductBinding.inflate(inflater, viewGroup, false)
) {

    init {
        register(binding.layoutImage) { _ ->
            // Square size so that about 2.3 items fit across the window
            val width = ((windowWidth - px(48)) / 2.3f).toInt()
            view.layoutParams.width = width
            view.layoutParams.height = width
            // The whole card takes the frame's width, so neighbouring cards sit right next to it.
            itemView.layoutParams.width = view.layoutParams.width
        }
        register(binding.imgNotFound) { item ->
            setVisible(item.image == null)
        }
        register(binding.imgProduct) { model ->
            val width = ((windowWidth - px(48)) / 2.3f).toInt()
            view.layoutParams.width = width
            view.layoutParams.height = width

            if (model.image == null) {
                view.gone()
                // Clears the image so a reused row does not keep an earlier product's picture.
                view.setImageURI(null as String?)
            } else {
                view.visible()
                // A 400 width passes 200 as the display size and asks for the URL at width 800.
                view.set(model.image, width / 2, this@ProductHolder, {
                    it.get_w_Url(width = width * 2)
                })
            }
        }
        register(binding.txtCategoryBrand) { model ->
            view.text = (model.categoryName?.let {
                "$it / ${model.brandName}"
            } ?: model.brandName)
        }
        register(binding.txtName) { item ->
            view.text = item.name
        }
        // Set once in init, not on each bind.
        binding.btnStore.setRightDrawable(R.drawable.link, 12, colorRes = R.color.link_middle)
        register(binding.btnStore) { model ->
            setVisible(View.INVISIBLE, model.ecProductId != null)
            view.setOnClickListener {
                launch(run = {
                    Intermediary.ForEc.getUrl(model)
                }, contextMainBlock = { url ->
                    parent.homeActivity.openExternallyWithToken(url)
                })
            }
        }
    }

    companion object : HolderFactory<ProductHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProductHolder
            = ProductHolder(viewGroup, inflater)
    }
}
