/*
 * Header row for article lists, inflated from row_article_header. It binds its header image at the
 * fixed 1200x600 size instead of the view width. Both tint colours become the light colour, so the
 * PR label, eye icon and count set up by the base holder all use it.
 */
package jp.pelvofen.kotlin.fragment.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.model.NBImage
import jp.pelvofen.kotlin.model.artilcles.ArticleHeader
import jp.pelvofen.kotlin.util.ViewUtil
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.NBImageDraweeView

class ArticleHeaderHolder(group: ViewGroup, inflater: LayoutInflater) : ArticleListHolder<ArticleHeader>(
        inflater.inflate(R.layout.row_article_header, group, false)) {

    init {
        put<NBImageDraweeView>(R.id.img_header) {
            this.view.set(it.eyecatch, NBImage.Size._1200_600.width, this@ArticleHeaderHolder) { it.get_w_h_Url(NBImage.Size._1200_600) }
        }
    }

    /**
     * Lets an adapter build this holder from a parent group and inflater.
     */
    companion object : HolderFactory<ArticleHeaderHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleHeaderHolder {
            return ArticleHeaderHolder(viewGroup, inflater)
        }
    }

    override fun getIconTintColor(): Int {
        return ViewUtil.getColor(R.color.light)
    }

    override fun getCountTintColor(): Int {
        // The count shares the icon colour.
        return getIconTintColor()
    }
}
