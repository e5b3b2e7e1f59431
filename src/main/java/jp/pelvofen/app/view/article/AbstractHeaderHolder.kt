/*
 * Header holder that, after the base update, replaces the item view's top padding with
 * px(model.padding) and leaves the start, end and bottom padding unchanged.
 */
package jp.pelvofen.app.view.article

import androidx.viewbinding.ViewBinding
import jp.pelvofen.app.model.artilcles.node.AbstractHeaderNode

abstract class AbstractHeaderHolder<Model : AbstractHeaderNode, V : ViewBinding>(
  binding: V
) : BlockNodeHolder<Model, V>(binding) {

  override fun notifyItemChanged(model: Model) {
    super.notifyItemChanged(model)
    itemView.setPadding(itemView.paddingStart, px(model.padding), itemView.paddingEnd, itemView.paddingBottom)
  }
}
