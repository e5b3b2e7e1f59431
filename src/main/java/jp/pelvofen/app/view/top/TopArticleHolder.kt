/*
 * Binds one ArticleItem as a card on the top screen, showing its eyecatch, a "new" label and its
 * title. Each rebind resets the card width from the window width. A tap runs the base handling
 * first. It then sends a trend or recipe analytics event chosen by the item's listModelIdentify,
 * and any other identifier sends nothing.
 */
package jp.pelvofen.app.view.top

import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.app.fragment.design.TopFragment
import jp.pelvofen.app.fragment.article.AbstractArticleListHolder
import jp.pelvofen.app.model.artilcles.ArticleItem
import jp.pelvofen.app.util.FirebaseManager
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.databinding.RowTopArticleBinding

class TopArticleHolder(viewGroup: ViewGroup, inflater: LayoutInflater) : AbstractArticleListHolder<RowTopArticleBinding, TopFragment>(RowTopArticleBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.imgEyecatch) { item ->
            updateEyecatch(item)
        }

        register(binding.includeNewLabel.txtNew) { item ->
            updateNewLabel(item)
        }

        // For example, a title "Soup" with prFlag set is shown as "[PR] Soup".
        register(binding.txtTitle) { item ->
            view.text = if (item.v.prFlag) "[PR] ${item.v.title}" else item.v.title
        }
    }

    override fun notifyItemChanged(model: ArticleItem) {
        super.notifyItemChanged(model)

        // This runs after super, so every rebind overrides whatever width was set before. For
        // example, a 1080 window gives 1080 / 2.3 = 469.56, which toInt truncates to 469.
        itemView.layoutParams.width = (windowWidth / 2.3).toInt()
    }

    override fun onHolderClick(model: ArticleItem) {

        super.onHolderClick(model)

        // Only the exact strings "trend" and "recipe" map to events, and every other identifier
        // yields null.
        val event: FirebaseManager.Event? = when (model.listModelIdentify) {
            "trend" -> FirebaseManager.Event.ACTION_TAP_TOP_TREND
            "recipe" -> FirebaseManager.Event.ACTION_TAP_TOP_RECIPE
            else -> null
        }

        event?.send()
    }

    companion object : HolderFactory<TopArticleHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = TopArticleHolder(viewGroup, inflater)
    }
}
