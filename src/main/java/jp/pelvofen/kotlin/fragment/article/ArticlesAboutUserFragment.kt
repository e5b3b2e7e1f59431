/*
 * Lists the "trend" space articles that feature one user, using a list id built from the user id,
 * with no header and a fixed title.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import jp.pelvofen.kotlin.model.artilcles.IdIsIncludedArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import kotlin.jvm.JvmStatic

class ArticlesAboutUserFragment : ArticleListFragment() {

    companion object {

        @JvmStatic
        fun arguments(userId: Long, conditions: SearchArticlesConditions): Bundle {
            return ArticleListFragment.arguments(
                "trend",
                IdIsIncludedArticleListModel.getIdForUser(userId),
                conditions
            )
        }
    }

    override val headerEnabled = false

    /**
     * Ignores the passed title and always shows the user-specific caption.
     */
    override fun setTitle(title: String) {
        super.setTitle("このネイリストが紹介された特集")
    }
}
