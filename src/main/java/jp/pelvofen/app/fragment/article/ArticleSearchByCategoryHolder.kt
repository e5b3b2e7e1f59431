/*
 * Renders a category-search row as wrapping toggle chips. A binder registered on the flexbox
 * rebuilds one ToggleItemHolder per category on each bind. Each chip's toggle starts a search
 * through the parent's originModel, and its selected state comes from whether the category id is
 * in the current search conditions.
 */
package jp.pelvofen.app.fragment.article

import android.view.LayoutInflater
import android.view.ViewGroup

import com.google.android.flexbox.FlexboxLayout

import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecordCategory
import jp.pelvofen.app.model.common.ToggleItem
import jp.pelvofen.app.model.common.ToggleItemHolder
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleSearchByCategoryBinding

class ArticleSearchByCategoryHolder(viewGroup: ViewGroup,
                                    inflater: LayoutInflater) :
        NBHolder<ArticleSearchByCategory, RowArticleSearchByCategoryBinding, ArticleSearchFragment>(
                RowArticleSearchByCategoryBinding.inflate(inflater, viewGroup, false)
        ) {
    companion object : HolderFactory<ArticleSearchByCategoryHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleSearchByCategoryHolder {
            return ArticleSearchByCategoryHolder(viewGroup, inflater)
        }
    }
    init {
        // Captured so the anonymous ToggleItem below can reach this holder, since inside that
        // object expression this refers to the ToggleItem.
        val holder = this
        // Clearing first makes a rebind replace the chips instead of appending to them, and an
        // empty categories list leaves the flexbox empty.
        register(binding.flexbox) { registered, model ->
            registered.view.removeAllViews()
            for (category in model.categories) {
                val toggleHolder = ToggleItemHolder<ArticleSearchByCategoryHolder>(inflater)
                registered.view.addView(toggleHolder.itemView)
                toggleHolder.setParentTraceable { holder }
                (toggleHolder.itemView.layoutParams as FlexboxLayout.LayoutParams).apply {
                    marginEnd = holder.px(12)
                    bottomMargin = holder.px(8)
                }
                toggleHolder.notifyItemChanged(object : ToggleItem<ServicesArticleArticleSpaceRecordCategory, Int>(
                        category,
                        category.id,
                        category.name
                ) {
                    override fun toggle() {
                        // The whole category goes to search, while contains only matches its id.
                        holder.parent.originModel.search(category)
                    }

                    override fun contains(): Boolean {
                        return holder.parent.originModel.conditions.categories.contains(category.id)
                    }
                })
            }
        }
    }
}
