/*
 * Standard article card row: it inflates row_article_card without attaching it to the parent and
 * exposes a companion HolderFactory for adapters; all its binding is inherited.
 */
package jp.pelvofen.kotlin.fragment.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.view.adapter.HolderFactory

class ArticleHolder(group: ViewGroup, inflater: LayoutInflater) : ArticleListHolder<Article>(
        inflater.inflate(R.layout.row_article_card, group, false)) {

    companion object : HolderFactory<ArticleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleHolder {
            return ArticleHolder(viewGroup, inflater)
        }
    }

}
