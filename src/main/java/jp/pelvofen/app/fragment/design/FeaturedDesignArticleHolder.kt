/*
 * Article list holder, built with no first base argument, that sends the featured-design-list
 * article tap event before the base holder handles the click.
 */
package jp.pelvofen.app.fragment.design

import android.view.LayoutInflater
import jp.pelvofen.app.fragment.article.ArticleHolder
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.util.FirebaseManager

class FeaturedDesignArticleHolder(inflater: LayoutInflater) : ArticleHolder(null, inflater) {
    override fun onHolderClick(model: ArticleItem) {
        FirebaseManager.Event.ACTION_TAP_TOP_FEATURED_DESIGN_LIST_ARTICLE.send()
        super.onHolderClick(model)
    }
}
