/*
 * Shows a nail artist's featured-article list without a header, always under a fixed heading, with
 * arguments built from a user id and conditions.
 */
package jp.pelvofen.app.fragment.article

import android.os.Bundle
import jp.pelvofen.app.model.artilcles.IdIsIncludedArticleListModel
import jp.pelvofen.app.model.artilcles.SearchArticlesConditions

class ArticlesAboutUserFragment : ArticleListFragment() {

    override val headerEnabled: Boolean get() {
        return false
    }

    override fun setTitle(title: String) {
        // The passed title is ignored, so this fixed heading is always shown.
        super.setTitle("このネイリストが紹介された特集")
    }

    companion object {

        @JvmStatic
        fun arguments(userId: Int, conditions: SearchArticlesConditions): Bundle {
            val itemId = IdIsIncludedArticleListModel.getIdForUser(userId)
            // The user id becomes the list's item id, and the space is "trend".
            return AbstractArticleListFragment.arguments("trend", itemId, conditions)
        }

    }

}
