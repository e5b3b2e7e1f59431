/*
 * Binds one ProductItem into a list row, where each register call attaches a binder that runs for
 * its view with the current item. Tapping the row toggles the item in the parent fragment's
 * selection model and rebinds the row. The btnToggle binder then shows a check or a plus according
 * to contains. The edit button appears only for type1 products, and the companion HolderFactory
 * creates holders.
 */
package jp.pelvofen.app.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.util.gone
import jp.pelvofen.app.util.invisible
import jp.pelvofen.app.util.visible
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowProductItemBinding

class ProductItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : NBHolder<ProductItem, RowProductItemBinding, AbstractProductListFragment>(
        RowProductItemBinding.inflate(inflater, viewGroup, false)
) {

    override fun onHolderClick(model: ProductItem) {
        parent.model.toggle(model)
        // Rebinding after the toggle is what makes btnToggle pick up the new selection state.
        notifyItemChanged(model)
    }

    init {
        register(binding.imgProduct) { item ->
            val width = (windowWidth / 3.5f).toInt()
            view.layoutParams.width = width
            view.layoutParams.height = width

            val image = item.getImage()
            if (image == null) {
                view.invisible()
            } else {
                view.visible()
                // Requests the image URL at twice the displayed width, for example 616 for a 308
                // px view.
                view.set(image, width / 2, this@ProductItemHolder) { img ->
                    img.get_w_Url(width = width * 2)
                }
            }
        }

        register(binding.imgNotFound) { item ->
            val width = (windowWidth / 3.5f).toInt()
            view.layoutParams.width = width
            view.layoutParams.height = width

            // Visible exactly when imgProduct is made invisible, so the placeholder takes the
            // missing image's place.
            setVisible(item.getImage() == null)
        }

        register(binding.txtCategoryBrand) { item ->
            val categoryName = item.getCategoryName()
            val brandName = item.getBrandName()

            // Category "X" and brand "Y" give "X / Y", and either one alone is shown by itself.
            // With neither, the text is empty and the view is hidden.
            val categoryBrandName = when {
                categoryName != null && brandName != null -> "$categoryName / $brandName"
                categoryName == null && brandName != null -> brandName
                categoryName != null && brandName == null -> categoryName
                else -> ""
            }
            setVisible(categoryBrandName.isNotEmpty())
            view.text = categoryBrandName
        }

        register(binding.txtName) { item ->
            view.text = item.getName()
        }

        register(binding.btnToggle) { item ->
            val isSelected = parent.model.contains(item)
            view.setImageDrawable(ViewUtil.getDrawable(
                    if (isSelected) R.drawable.ic_check else R.drawable.search_plus,
                    ViewUtil.getColor(if (isSelected) R.color.success_middle else R.color.icon_gray)
            ))
        }

        register(binding.btnEdit) { item ->
            if (item.value.type1 != null) {
                val product = item.value.type1!!
                view.visible()
                view.setOnClickListener { _ ->
                    ProductRegistrationActivity.startActivity(
                            product,
                            parent.safeActivity
                    )
                }
            } else {
                view.gone()
            }
        }
    }


    companion object : HolderFactory<ProductItemHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = ProductItemHolder(viewGroup, inflater)
    }
}
