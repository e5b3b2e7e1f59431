/*
 * Binds an article row in list layout: eyecatch image, NEW badge, and a title that carries a PR
 * suffix. It registers the same three binders as ArticleHolder, but on RowArticleListItemBinding.
 * It takes a non-null parent, and the class is not open.
 */
package jp.pelvofen.app.fragment.article

import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.R
import jp.pelvofen.app.fragment.common.HomeChildFragment
import jp.pelvofen.app.util.AppUtils
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowArticleListItemBinding

class ArticleListItemHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractArticleListHolder<RowArticleListItemBinding, HomeChildFragment<*, *>>(
        RowArticleListItemBinding.inflate(inflater, viewGroup, false)
) {
    init {
        // アイキャッチ
        register(binding.imgEyecatch) { e, it ->
            e.updateEyecatch(it)
        }

        // NEWバッジ
        register(binding.includeNewLabel.txtNew) { e, it ->
            e.updateNewLabel(it)
        }

        // タイトル
        register(binding.txtTitle) { e, it ->
            // PR記事にのみ [PR]マークがつく
            e.view.setText(
                    it.v.title,
                    if (it.v.prFlag) "　[PR]" else "",
                    ForegroundColorSpan(ViewUtil.getColor(R.color.text_light)),
                    AbsoluteSizeSpan(AppUtils.dimension(R.dimen.text_size_small).toInt())
            )
        }
    }

    /**
     * The companion is the HolderFactory for this row type.
     */
    companion object : HolderFactory<ArticleListItemHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): ArticleListItemHolder
                = ArticleListItemHolder(viewGroup, inflater)
    }
}
