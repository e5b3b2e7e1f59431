/*
 * Adds an eyecatch image and a click action to article list rows. When an img_eyecatch view
 * exists, its size is set from the window width before the image is requested. Clicking a row
 * opens ArticleDetailFragment through the parent fragment.
 */
package jp.pelvofen.kotlin.fragment.article

import android.view.View
import jp.pelvofen.R
import jp.pelvofen.kotlin.fragment.common.HomeChildFragment
import jp.pelvofen.kotlin.model.artilcles.Article
import jp.pelvofen.kotlin.view.NBImageDraweeView

abstract class AbstractArticleListHolder<Model: Article, Parent : HomeChildFragment<*>>(itemView: View)
    : AbstractArticleHolder<Model, Parent>(itemView) {

    init {
        optPut<NBImageDraweeView, Model>(R.id.img_eyecatch) {
            eyecatchSize(this.view)
            // Width is read after eyecatchSize runs, so the requested URL width matches the new
            // layout width.
            this.view.set(it.eyecatch, this.view.layoutParams.width, this@AbstractArticleListHolder) {
                it.get_w_h_Url(width= this.view.layoutParams.width )
            }
        }
    }

    protected open fun eyecatchSize(view: NBImageDraweeView) {
        // Example: a 1080 px window gives width 450 and height 250, a 1.8:1 box.
        view.layoutParams.width = (windowWidth/2.4f).toInt()
        view.layoutParams.height = (view.layoutParams.width /1.8f).toInt()
    }

    override fun onHolderClick(model: Model) {
        val fragment = this.parent as HomeChildFragment<*>
        fragment.replaceFragment(ArticleDetailFragment::class.java,
                ArticleDetailFragment.arguments(model.id, model.listModelIdentify),
                "article_detail_${model.id}")
    }
}
