/*
 * Supplies a view holder that shows an article as a card row inside a profile's detail list,
 * reusing the shared article-list holder base typed to Article and ProfileFragment.
 */
package jp.pelvofen.kotlin.view.binder.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.ProfileFragment
import jp.pelvofen.kotlin.fragment.article.AbstractArticleListHolder
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ArticleHolderForProfileDetail(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractArticleListHolder<Article, ProfileFragment>(inflater.inflate(R.layout.row_article_card, viewGroup, false)) {
    /**
     * The companion is the HolderFactory, so code holding only the factory can build a holder from
     * a parent and an inflater.
     */
    companion object : HolderFactory<ArticleHolderForProfileDetail> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleHolderForProfileDetail {
            return ArticleHolderForProfileDetail(viewGroup, inflater)
        }
    }
}
