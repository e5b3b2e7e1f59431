/*
 * Article row holder for the EcList widget. Its companion factory creates it from a ViewGroup and
 * inflater. It inflates the row binding on first use of dataLayoutHolder and wraps that binding in
 * EcListWidgetDataHolder, passing itself along for the like callbacks.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup

import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.EcList
import jp.pelvofen.app.model.artilcles.node.EcListWidgetNode
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleEcListWidgetBinding

class EcListWidgetHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : DisappearHolder<EcList, EcListWidgetNode>(viewGroup, inflater) {
    companion object : HolderFactory<EcListWidgetHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = EcListWidgetHolder(viewGroup, inflater)
    }

    /**
     * The binding is inflated with attachToParent false, so inflate does not add the row to
     * viewGroup.
     */
    override val dataLayoutHolder: NBHolder<EcList, *, ArticleDetailFragment> by lazy {
        RowArticleEcListWidgetBinding.inflate(inflater, viewGroup, false).let { binding ->
            EcListWidgetDataHolder(this, binding)
        }
    }
}
