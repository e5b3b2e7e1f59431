/*
 * Binds a "more" row in the menus list and turns a tap into navigation. The row's text comes from
 * the model's message. On click, the path picks which article list fragment the hosting
 * HomeChildFragment swaps in, and an analytics event for that choice follows.
 */
package jp.pelvofen.kotlin.view.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleListParentFragment
import jp.pelvofen.kotlin.fragment.article.ArticleRecipeFragment
import jp.pelvofen.kotlin.fragment.article.ArticleTrendFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.menu.MenusFragment
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ArticleListButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractHolder<ArticleListButton, MenusFragment>(inflater.inflate(R.layout.row_menus_more, viewGroup, false)) {

    init {
        put<TextView>(R.id.txt_more) {
            view.text = it.message
        }
    }

    /**
     * Only the paths "trend" and "recipe" are handled. Any other path makes the tap do nothing,
     * with no navigation and no event.
     */
    override fun onHolderClick(model: ArticleListButton) {
        if (model.path == "trend") {
            val parent = parent as HomeChildFragment
            // The fragment is swapped before the event is sent, and the same key is passed as the
            // list argument. The parent must be a HomeChildFragment or the cast above throws.
            parent.replaceFragment(ArticleTrendFragment::class.java, ArticleListParentFragment.arguments("trend"))
            FirebaseManager.Event.MenuTapTrendTop.send()
        } else if (model.path == "recipe") {
            val parent = parent as HomeChildFragment
            parent.replaceFragment(ArticleRecipeFragment::class.java, ArticleListParentFragment.arguments("recipe"))
            FirebaseManager.Event.MenuTapRecipeTop.send()
        }
    }

    companion object : HolderFactory<ArticleListButtonHolder> {

        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleListButtonHolder = ArticleListButtonHolder(viewGroup, inflater)
    }
}
