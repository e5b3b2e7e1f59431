/*
 * Base for retry rows: inflates the retry layout with no parent and forwards taps on layout_retry
 * to onHolderClick with the model that was bound.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.view.LayoutInflater
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.view.binder.AbstractHolder

abstract class RetryHolder(inflater: LayoutInflater)
    : AbstractHolder<Any, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_retry, null, false)) {

    init {
        put<RelativeLayout>(R.id.layout_retry, { model ->
            view.setOnClickListener {
                onHolderClick(model)
            }
        })
    }
}
