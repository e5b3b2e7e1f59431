/*
 * Renders an article's categories as a wrapping row of tappable labels on the detail screen. Each
 * bind clears the FlexboxLayout and adds one styled TextView per category, with equal margins.
 * Tapping a label replaces the current screen with that category's article list, passing the
 * category and the space name of the detail item.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.fragment.article.ArticleListOnCategoryFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.artilcles.ArticleCategory
import jp.pelvofen.kotlin.util.AppUtils
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class CategoryHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractHolder<List<ArticleCategory>, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_category, viewGroup, false)) {
    companion object : HolderFactory<CategoryHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): CategoryHolder {
            return CategoryHolder(viewGroup, inflater)
        }
    }

    /**
     * Computed on first use and reused, so px(4) is evaluated once per holder.
     */
    private val divider by lazy { px(4) }

    init {
        put<FlexboxLayout>(R.id.layout_flexbox) { categories ->
            synchronized(categories) {
                view.apply {
                    // Recycled holders are rebound, so old labels are removed first; an empty list
                    // leaves the container empty.
                    removeAllViews()
                    categories.forEach { category ->
                        val input = createTextView(category)
                        addView(input)
                        (input.layoutParams as FlexboxLayout.LayoutParams).apply {
                            leftMargin = divider
                            topMargin = divider
                            rightMargin = divider
                            bottomMargin = divider
                        }
                    }
                }
            }
        }
    }

    private fun createTextView(category: ArticleCategory): TextView {
        return TextView(context).apply {
            text = category.name
            // The PX unit applies the dimension value as pixels without scaling it again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.dimension(R.dimen.text_size_medium))
            setTextColor(ViewUtil.getColor(R.color.secondary_900))
            background = ViewUtil.getDrawable(R.drawable.bg_article_category)
            // The parent is looked up at tap time and must be both a HomeChildFragment and an
            // ArticleDetailFragment, or the casts throw ClassCastException.
            setOnClickListener {
                (parentTraceable() as HomeChildFragment).replaceFragment(
                        ArticleListOnCategoryFragment::class.java,
                        ArticleListOnCategoryFragment.arguments(category, (parentTraceable() as ArticleDetailFragment).originModel.detailModel.item.space.spaceName))
            }
        }
    }

}
