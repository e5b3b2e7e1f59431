/*
 * Card row holder for Article items in ArticleDetailFragment lists, inflated from row_article_card
 * without attaching to the parent.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.AbstractArticleListHolder
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ArticleListDetailHolder(group:ViewGroup, inflater:LayoutInflater): AbstractArticleListHolder<Article, ArticleDetailFragment>(
        inflater.inflate(R.layout.row_article_card, group, false)) {

    /**
     * The companion is the HolderFactory, so the class name itself serves as a factory, and each
     * generate call builds a new holder.
     */
    companion object: HolderFactory<ArticleListDetailHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleListDetailHolder
                = ArticleListDetailHolder(viewGroup, inflater)
    }

}
