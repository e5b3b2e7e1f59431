/*
 * This is a list-row holder for articles. It sizes the eyecatch image from the window width, loads
 * the image at that size, and on a tap opens the article's detail screen through the parent
 * fragment.
 */
package jp.pelvofen.app.fragment.article

import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.view.common.NBImageDraweeView
import jp.pelvofen.app.view.common.ViewBinder

/**
 * 記事のリストを表示するためのAdapter用Holderクラスです。
 */
open class AbstractArticleListHolder<V : ViewBinding, P : HomeChildFragment<*, *>> : AbstractArticleHolder<V, P> {
    /**
     * コンストラクタ
     */
    constructor(binding: V) : super(binding) {}


    /**
     * アイキャッチのサイズを設定します。
     */
    protected open fun setEyecatchSize(view: NBImageDraweeView) {
        view.layoutParams.let {
            // The height is a fixed fraction of the window width and the width is twice the
            // height. For example, windowWidth 1080 gives a height of 225 and a width of 450.
            it.height = (windowWidth / 4.8f).toInt()
            it.width = it.height * 2
        }
    }

    /**
     * アイキャッチの更新を行います。
     */
    protected fun ViewBinder<NBImageDraweeView, ArticleItem>.updateEyecatch(model: ArticleItem) {
        with(view) {
            setEyecatchSize(this)
            // setEyecatchSize must run first because the width passed here is read from the
            // layoutParams it sets. The image URL is requested at half the window width, which is
            // 540 for a 1080 window.
            view.set(model.v.eyecatch, view.layoutParams.width, this@AbstractArticleListHolder) {
                it.get_w_Url(width = windowWidth / 2)
            }
        }
    }

    override fun onHolderClick(model: ArticleItem) {
        // The tag includes the article id, so each article's detail fragment gets its own tag. The
        // list identifier is passed along with the id.
        parent.replaceFragment(ArticleDetailFragment::class.java,
                ArticleDetailFragment.arguments(model.v.id, model.listModelIdentify),
                "article_detail_${model.v.id}")
    }
}
