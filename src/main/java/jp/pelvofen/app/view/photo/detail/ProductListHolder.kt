/*
 * Shows ingredient cards in a WrapSnapItemsHolder with no divider, title or more button. It maps
 * ingredient elements to ProductHolder and ProgressItem to ProgressItemHolder, and it gives
 * elements ids the same way ProductList does.
 */
package jp.pelvofen.app.view.photo.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.api.generated.ServicesPhotosRecordPhotoRecordRecipeIngredient
import jp.pelvofen.app.fragment.design.DesignDetailFragment
import jp.pelvofen.app.model.common.Wrap
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.ProgressItem
import jp.pelvofen.app.view.common.ProgressItemHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.common.WrapSnapItemsHolder

class ProductListHolder(
    viewGroup: ViewGroup,
    inflater: LayoutInflater
) : WrapSnapItemsHolder<ServicesPhotosRecordPhotoRecordRecipeIngredient, DesignDetailFragment<*>>(viewGroup, inflater) {

    override val dividerEnabled: Boolean = false
    override val moreButtonEnabled: Boolean = false

    init {
        // Hidden on every bind, since this list shows no header.
        register(binding.txtTitle) { _ ->
            view.gone()
        }
        // Hidden as well, to match moreButtonEnabled being false.
        register(binding.btnMore) { _ ->
            view.gone()
        }
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<DesignDetailFragment<*>>) {
        generator.register(ServicesPhotosRecordPhotoRecordRecipeIngredient::class.java, ProductHolder)
        // Progress rows need their own holder, or they would have nothing to display them.
        generator.register(ProgressItem::class.java, ProgressItemHolder)
    }

    override fun getElementId(element: Wrap<ServicesPhotosRecordPhotoRecordRecipeIngredient>): Number
        = element.value.ecProductId ?: element.hashCode()

    companion object : HolderFactory<ProductListHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ProductListHolder = ProductListHolder(viewGroup, inflater)
    }
}
