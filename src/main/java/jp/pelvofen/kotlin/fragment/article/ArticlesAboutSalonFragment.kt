/*
 * Lists the "trend" space articles that feature one salon, using a list id built from the salon
 * id, with no header and a fixed title.
 */
package jp.pelvofen.kotlin.fragment.article

import android.os.Bundle
import jp.pelvofen.kotlin.model.artilcles.IdIsIncludedArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import kotlin.jvm.JvmStatic

class ArticlesAboutSalonFragment : ArticleListFragment() {

    companion object {

        @JvmStatic
        fun arguments(salonId: Int, conditions: SearchArticlesConditions): Bundle {
            return ArticleListFragment.arguments(
                "trend",
                IdIsIncludedArticleListModel.getIdForSalon(salonId),
                conditions
            )
        }
    }

    override val headerEnabled = false

    /**
     * Ignores the passed title and always shows the salon-specific caption.
     */
    override fun setTitle(title: String) {
        super.setTitle("このサロンが紹介された特集")
    }
}
