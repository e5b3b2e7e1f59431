/*
 * When an article row is clicked, stores its id in the parent list's origin model before running
 * the default click handling.
 */
package jp.pelvofen.kotlin.fragment.article

import android.view.View
import jp.pelvofen.kotlin.model.artilcles.Article

open class ArticleListHolder<Model: Article>(itemView: View)
    : AbstractArticleListHolder<Model, ArticleListFragment>(itemView) {

    override fun onHolderClick(model: Model) {
        parent.origin.putRestorePosition(model.id)

        super.onHolderClick(model)
    }

}
