/*
 * Shows an article's salon widget through DisappearHolder, which takes the trash icon and the
 * salon-deleted message shown here. The salon data view is built only on first access, by
 * inflating the salon row layout without a parent and wrapping it in SalonDataLayoutHolder.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.SalonWidgetItem
import jp.pelvofen.app.model.artilcles.node.SalonWidgetNode
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleSalonBinding

class SalonWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater): DisappearHolder<SalonWidgetItem, SalonWidgetNode>(viewGroup, inflater) {

    override val iconId = R.drawable.ic_btn_trash

    override val message = "サロン情報は削除されました"

    /**
     * The binding is inflated without a parent or attach, so this holder controls where the view
     * is placed.
     */
    override val dataLayoutHolder: NBHolder<SalonWidgetItem, *, ArticleDetailFragment> by lazy {
        SalonDataLayoutHolder(this, RowArticleSalonBinding.inflate(inflater, null, false))
    }

    companion object: HolderFactory<SalonWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): SalonWidgetHolder = SalonWidgetHolder(viewGroup, inflater)
    }
}
