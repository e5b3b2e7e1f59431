package jp.pelvofen.kotlin.view.binder.article

import android.view.View
import jp.pelvofen.kotlin.model.artilcles.node.AbstractHeaderNode

/**
 * Binds a header node like any block, then replaces only the top padding with px of the node's
 * padding, keeping start, end and bottom.
 */
abstract class AbstractHeaderHolder<Model:AbstractHeaderNode>(itemView: View): BlockHolder<Model>(itemView) {

    override fun notifyItemChanged(m: Model) {
        super.notifyItemChanged(m)
        itemView.setPadding(itemView.paddingStart, px(m.padding), itemView.paddingEnd, itemView.paddingBottom)
    }
}
