/*
 * Binds a TopArticles model into a row that shows title and message text above a snapping list of
 * article cells built by TopArticleHolder, with a divider delegated to DividerEntity. On reload it
 * reuses articles already loaded and pages only when the model is empty. Tapping "more" logs an
 * analytics event and swaps the parent HomeChildFragment to the trend or recipe fragment chosen by
 * items.identify, passing arguments built from that same value. Subclasses fix the concrete model
 * type.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleListParentFragment
import jp.pelvofen.kotlin.fragment.article.ArticleRecipeFragment
import jp.pelvofen.kotlin.fragment.article.ArticleTrendFragment
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.DividerDelegate
import jp.pelvofen.kotlin.view.DividerEntity
import jp.pelvofen.kotlin.view.adapter.RecyclerItemHolderGenerator
import jp.pelvofen.kotlin.view.adapter.binder.SnapItemsHolder

abstract class TopArticlesHolder<T : TopArticles> constructor(viewGroup: ViewGroup,
                                                              inflater: LayoutInflater) :
        SnapItemsHolder<T, TopFragment>(inflater.inflate(R.layout.row_top_articles, viewGroup, false)),
        DividerDelegate by DividerEntity() {
    init {
        // Title and message come straight from the model's constructor values.
        put<TextView>(R.id.txt_title) {
            view.setText(it.title)
        }
        put<TextView>(R.id.txt_message) {
            view.setText(it.message)
        }
    }

    override fun onClickMore(model: T) {
        val bundle = ArticleListParentFragment.arguments(model.items.identify)
        // Only "trend" and "recipe" are handled; for any other identify, the tap logs nothing and
        // navigates nowhere.
        when(model.items.identify){
            "trend" ->{
                FirebaseManager.Event.ACTION_TAP_TOP_TREND_TOP.send()
                (parent as HomeChildFragment).replaceFragment(ArticleTrendFragment::class.java, bundle)
            }
            "recipe" ->{
                FirebaseManager.Event.ACTION_TAP_TOP_RECIPE_TOP.send()
                (parent as HomeChildFragment).replaceFragment(ArticleRecipeFragment::class.java, bundle)
            }
        }
    }

    override fun registerHolder(generator: RecyclerItemHolderGenerator<TopFragment>) {
        // Every Article in the inner list is built through TopArticleHolder.
        generator.register(Article::class.java, TopArticleHolder)
    }

    override fun onReload(model: T, callback: ResultCallback<T>) {
        super.onReload(model, callback)
        // An already filled model is reported right away without paging, so rebinding does not
        // fetch again. An empty one pages, and TopArticles.onPaging then appends the first batch.
        if(!model.isEmpty()){
            callback.notifySuccess(model)
            return
        }
        model.paging(callback)
    }
    override fun notifyItemChanged(model: T) {
        // The divider is added on every bind, before the base binding runs.
        addDivider(itemView, R.id.recyclerview)
        super.notifyItemChanged(model)
    }

}
