/*
 * Lists a space's articles filtered to one category, without a header row. Its title uses the
 * category name when one is passed, and its page-view id is built from conditions.formatUrl.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import jp.pelvofen.kotlin.model.artilcles.ArticleCategory
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import jp.pelvofen.kotlin.util.PV
import kotlin.jvm.JvmStatic

class ArticleListOnCategoryFragment : ArticleListFragment() {

    override val headerEnabled: Boolean = false

    override val pv: PV
        get() = PV("id.article.timeline?" + conditions.formatUrl)

    override fun setTitle(title: String) {
        val categoryName = getSafeArguments().getString("category_name")
        // Without a "category_name" argument, the space title is kept.
        val fixedTitle = if (categoryName != null) {
            categoryName + "の特集"
        } else {
            title
        }

        super.setTitle(fixedTitle)
    }

    companion object {
        @JvmStatic
        fun arguments(category: ArticleCategory, spaceName: String): Bundle {
            // Space "news" with category id 3 gives "article.news.3", so each category gets its
            // own cache entry.
            val listIdentify = "article." + spaceName + "." + category.id

            val conditions = SearchArticlesConditions().apply {
                categories.add(category.id)
            }

            return ArticleListFragment.arguments(spaceName, listIdentify, conditions).apply {
                putString("category_name", category.name)
            }
        }
    }
}
