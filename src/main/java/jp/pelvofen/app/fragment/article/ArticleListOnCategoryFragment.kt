/*
 * Article list for one category, with the header turned off. arguments builds its Bundle, with
 * search conditions limited to that category and the category name stored for the title.
 */
package jp.pelvofen.app.fragment.article

import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecordCategory
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions
import jp.pelvofen.app.util.PV

import kotlin.jvm.JvmStatic

class ArticleListOnCategoryFragment : ArticleListFragment() {

    override val headerEnabled: Boolean = false

    override val pv: PV get() = PV("id.article.timeline?${conditions.formatUrl}")

    override fun setTitle(title: String) {
        // If the name is missing, the title passed in is used unchanged.
        val categoryName = safeArguments.getString("category_name")
        super.setTitle(categoryName?.let { "${it}の特集" } ?: title)
    }

    companion object {
        @JvmStatic
        fun arguments(category: ServicesArticleArticleSpaceRecordCategory, spaceName: String)
                = AbstractArticleListFragment.arguments(
                    spaceName = spaceName,
                    kind = "article.${spaceName}.${category.id}",
                    conditions = SearchArticlesConditions().apply {
                        categories.add(category.id)
                    }
            ).apply {
                putString("category_name", category.name)
            }
    }
}
