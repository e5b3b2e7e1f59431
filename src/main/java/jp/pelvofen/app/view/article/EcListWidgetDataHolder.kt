/*
 * Binds an EcList node to a horizontal RecyclerView of product items. The register block builds a
 * new adapter and ListModel from the model it is given. Each EcItem carries a lambda that reloads
 * the article detail model and passes EcLikeReloadCallback as the callback, so the item's
 * continuation is resumed once the like state is known. The initializer block adds a snap helper
 * and a horizontal layout manager.
 */
package jp.pelvofen.app.view.article

import androidx.recyclerview.widget.LinearLayoutManager

import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.EcList
import jp.pelvofen.app.model.common.ListModel
import jp.pelvofen.app.util.setJustRightSnapHelper
import jp.pelvofen.app.view.common.AbstractRecyclerAdapter
import jp.pelvofen.app.view.common.AnimationDisabledLinearLayoutManager
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.RecyclerItemHolderGenerator
import jp.pelvofen.app.view.ec.EcItem
import jp.pelvofen.app.view.ec.EcListItemHolder
import jp.pelvofen.databinding.RowArticleEcListWidgetBinding

/**
 * holder is the outer row holder; it is passed through to each EcLikeReloadCallback as the
 * ResultCallback's holder.
 */
internal class EcListWidgetDataHolder(holder: EcListWidgetHolder, binding: RowArticleEcListWidgetBinding) :
        NBHolder<EcList, RowArticleEcListWidgetBinding, ArticleDetailFragment>(binding) {
    init {
        register(binding.recyclerView) { model ->
            view.adapter =
                    AbstractRecyclerAdapter(RecyclerItemHolderGenerator(this@EcListWidgetDataHolder.parent.layoutInflater, this@EcListWidgetDataHolder.parentTraceable)
                            .apply { register(EcItem::class.java, EcListItemHolder.Companion) },
                            ListModel<EcItem>().apply {
                                // One EcItem is created per node, wrapping node.item. Its lambda
                                // receives the product record and the continuation to resume.
                                addAll(model.map { node ->
                                    EcItem(node.item) { ec, c ->
                                        this@EcListWidgetDataHolder.parent.originModel.detailModel.reload(
                                                callback = EcLikeReloadCallback(holder, this@EcListWidgetDataHolder, ec, c))
                                    }
                                })
                            })
        }.initializer {
            view.setJustRightSnapHelper()
            // reverseLayout is false, so the first item sits at the start edge.
            view.layoutManager = AnimationDisabledLinearLayoutManager(this@EcListWidgetDataHolder.context, LinearLayoutManager.HORIZONTAL, false)
        }
    }
}
