/*
 * Shows one article card in a top-screen list. The row and the eyecatch image are sized from the
 * window width, and clicks send an analytics event chosen by the article's list identifier.
 */
package jp.pelvofen.kotlin.view.adapter.binder.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.AbstractArticleListHolder
import jp.pelvofen.kotlin.fragment.design.TopFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.util.FirebaseManager
import jp.pelvofen.kotlin.view.NBImageDraweeView
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class TopArticleHolder(viewGroup: ViewGroup, inflater: LayoutInflater) :
        AbstractArticleListHolder<Article, TopFragment>(inflater.inflate(R.layout.row_top_article, viewGroup, false)) {

    override fun eyecatchSize(view: NBImageDraweeView) {
        view.layoutParams.also { lp ->
            lp.width = (getWindowWidth() / 2.3).toInt()
            lp.height = (lp.width * 0.5).toInt()
        }
    }

    override fun notifyItemChanged(model: Article) {
        super.notifyItemChanged(model)
        // Set after the base bind so the row width always matches the eyecatch width.
        itemView.layoutParams.width = (getWindowWidth() / 2.3).toInt()
    }

    override fun onHolderClick(model: Article) {
        // The base click handling runs first; the event is sent only for "trend" or "recipe", and
        // other identifiers send nothing.
        super.onHolderClick(model)
        when (model.listModelIdentify) {
            "trend" -> {
                FirebaseManager.Event.ACTION_TAP_TOP_TREND
            }
            "recipe" -> {
                FirebaseManager.Event.ACTION_TAP_TOP_RECIPE
            }
            else -> {
                null
            }
        }?.send()
    }

    companion object : HolderFactory<TopArticleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TopArticleHolder(viewGroup, inflater)
    }

    init {
        // Sponsored articles get a "[PR] " prefix before the title.
        put(R.id.txt_title) { binder, article: Article -> binder.view.text = article.run { (if (prFlag) "[PR] " else "") + title } }
    }
}
