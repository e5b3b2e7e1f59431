/*
 * Supplies the card-style article row for the menus list. The holder inflates row_article_card
 * without attaching it to the parent, and its companion lets an adapter create instances through
 * HolderFactory without naming the constructor.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.AbstractArticleListHolder
import jp.pelvofen.kotlin.fragment.menu.MenusFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ArticleHolderForMenus(group: ViewGroup, inflater: LayoutInflater) : AbstractArticleListHolder<Article, MenusFragment>(inflater.inflate(R.layout.row_article_card, group, false)) {

    companion object : HolderFactory<ArticleHolderForMenus> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleHolderForMenus = ArticleHolderForMenus(viewGroup, inflater)
    }
}
