/*
 * Abstract holder for the article detail retry row: its layout is inflated without a parent, and
 * clicks forward the model that register supplies to onHolderClick.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleRetryBinding

abstract class RetryHolder (inflater: LayoutInflater)  :
    NBHolder<Any, RowArticleRetryBinding, ArticleDetailFragment>(
        RowArticleRetryBinding.inflate(inflater, null, false)) {

    init {
        register(binding.layoutRetry) { model ->
            view.setOnClickListener {
                onHolderClick(model)
            }
        }
    }
}
