/*
 * Article row for the top screen that passes null as ArticleHolder's first argument and sends a
 * featured-article tap event on each click.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater

import jp.pelvofen.app.fragment.article.ArticleHolder
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.util.FirebaseManager

class TopRelatedArticleHolder(inflater: LayoutInflater) : ArticleHolder(null, inflater) {

    /**
     * The event is sent before the base click handling runs, which is otherwise unchanged.
     */
    override fun onHolderClick(model: ArticleItem) {
        FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN_ARTICLE.send()
        super.onHolderClick(model)
    }

}
