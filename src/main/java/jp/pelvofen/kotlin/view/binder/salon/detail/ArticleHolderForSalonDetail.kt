/*
 * Builds article cards for the salon detail list by inflating the article card row, without
 * attaching it, into the shared AbstractArticleListHolder typed for Article items and
 * SalonFragment, and exposes a companion HolderFactory for the adapter.
 */
package jp.pelvofen.kotlin.view.binder.salon.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.SalonFragment
import jp.pelvofen.kotlin.fragment.article.AbstractArticleListHolder
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ArticleHolderForSalonDetail(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractArticleListHolder<Article, SalonFragment>(inflater.inflate(R.layout.row_article_card, viewGroup, false)) {
    companion object : HolderFactory<ArticleHolderForSalonDetail> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleHolderForSalonDetail {
            return ArticleHolderForSalonDetail(viewGroup, inflater)
        }
    }
}
