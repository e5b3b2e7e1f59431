/*
 * Builds the row for a link-button node in an article. The constructor inflates the row layout,
 * and the init block registers a binder that sets the button's text, a 16F rounded themed
 * background and the themed text color from the node. A click either calls move on the fragment's
 * originModel or hands the node's URL to HomeActivity.postScheme. The companion object lets an
 * adapter create these rows through HolderFactory.
 */
package jp.pelvofen.kotlin.view.binder.article

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import jp.pelvofen.R
import jp.pelvofen.kotlin.activity.HomeActivity
import jp.pelvofen.kotlin.fragment.article.ArticleDetailFragment
import jp.pelvofen.kotlin.model.artilcles.node.LinkButtonNode
import jp.pelvofen.kotlin.util.ButtonBackgroundBuilder
import jp.pelvofen.kotlin.view.adapter.HolderFactory
import jp.pelvofen.kotlin.view.binder.AbstractHolder

class LinkButtonHolder
constructor(viewGroup: ViewGroup, inflater: LayoutInflater)
    : AbstractHolder<LinkButtonNode, ArticleDetailFragment>(inflater.inflate(R.layout.row_article_link_button, viewGroup, false)) {

    init {
        put<LinkButtonNode>(R.id.btn_link) { binder, model ->
            binder.view.text = model.text
            ButtonBackgroundBuilder(binder.view).let {
                it.default(16F, null, Color.parseColor(model.theme.colorLinkButton)).build()
            }
            binder.view.setTextColor(Color.parseColor(model.theme.colorLinkButtonText))
        }
    }

    override fun onHolderClick(model: LinkButtonNode) {
        // Anchor links pass linkUrlStr to move, while other links pass url, which is a separate
        // field.
        if (model.isAnchor) {
            parent.originModel.move(model.linkUrlStr)
        } else {
            HomeActivity.postScheme(parent.safeActivity, model.url)
        }
    }

    companion object : HolderFactory<LinkButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater) = LinkButtonHolder(viewGroup, inflater)
    }
}
