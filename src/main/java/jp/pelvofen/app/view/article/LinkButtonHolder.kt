/*
 * Shows a link button node as a rounded, colored button and routes taps. Colors come from the
 * node's color numbers resolved through Intermediary against its theme, falling back to the
 * theme's link button colors. A tap on an anchor goes to the parent's originModel, and any other
 * tap goes to HomeActivity.
 */
package jp.pelvofen.app.view.article

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup


import jp.pelvofen.app.activity.HomeActivity
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.LinkButtonNode
import jp.pelvofen.app.util.Intermediary
import jp.pelvofen.app.util.editAppearance
import jp.pelvofen.app.view.common.HolderFactory
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleLinkButtonBinding

class LinkButtonHolder(viewGroup: ViewGroup, inflater: LayoutInflater)
    : NBHolder<LinkButtonNode, RowArticleLinkButtonBinding, ArticleDetailFragment>(RowArticleLinkButtonBinding.inflate(inflater, viewGroup, false)) {

    init {
        register(binding.btnLink){ model ->
            view.text = model.text
            view.editAppearance {
                cornerRadius = 16f
                // Either branch must yield a string that Color.parseColor accepts, since it throws
                // IllegalArgumentException otherwise.
                setColor(Color.parseColor(model.bgColorNumber?.let { Intermediary.ForArticle.color(model.theme, it) } ?: model.theme.colorLinkButton))
            }
            view.setTextColor(Color.parseColor(
                    model.textColorNumber?.let { Intermediary.ForArticle.color(model.theme, it) } ?: model.theme.colorLinkButtonText
            ))
        }
    }

    override fun onHolderClick(model: LinkButtonNode) {
        // Anchors pass linkUrlStr to originModel.move. Other links pass the separate url field to
        // HomeActivity.postScheme, together with the fragment's activity.
        if(model.isAnchor()){
            parent.originModel.move(model.linkUrlStr)
        }else {
            HomeActivity.postScheme(parent.safeActivity, model.url)
        }
    }


    companion object : HolderFactory<LinkButtonHolder> {
        override fun generate(viewGroup: ViewGroup, inflater: LayoutInflater): LinkButtonHolder =
                LinkButtonHolder(viewGroup, inflater)
    }

}
