package jp.pelvofen.app.view.article

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import jp.pelvofen.R
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.AbstractDataNode
import jp.pelvofen.app.util.ViewUtil
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.app.view.common.ViewBinder
import jp.pelvofen.databinding.RowArticleDisappearBinding

/**
 * Article widget whose data may have disappeared (deleted on the server). The node is reloaded on
 * bind; its data is shown by dataLayoutHolder, or, when there is none, the deleted message (iconId
 * and message) takes its place.
 */
abstract class DisappearHolder<Data, Node : AbstractDataNode<out Data?>>(viewGroup: ViewGroup, inflater: LayoutInflater) :
  NodeHolder<Node, RowArticleDisappearBinding>(RowArticleDisappearBinding.inflate(inflater, viewGroup, false)) {

  open val iconId: Int = R.drawable.ic_btn_trash
  open val message: String = "削除されました"
  abstract val dataLayoutHolder: NBHolder<Data, *, ArticleDetailFragment>

  open val deletedLayoutShadowEnabled: Boolean = true
  open val deletedMargin: Rect = Rect(0, 0, 0, 0)
  open val deletedPadding: Int = px(16)
  open val itemViewHeight: Int
    get() = ViewGroup.LayoutParams.WRAP_CONTENT
  open val itemViewWidth: Int
    get() = ViewGroup.LayoutParams.MATCH_PARENT

  /** True while the bound node has no data. */
  var deletedData: Boolean = false
    private set

  init {
    register(binding.layoutData) { setVisible(!deletedData) }
    register(binding.viewDeletedMessage) { updateDeleteBinder(this) }
    register(binding.imgDeleteIcon) {
      setVisible(iconId != 0)
      if (iconId != 0) view.setImageDrawable(ViewUtil.getDrawable(iconId))
    }
    register(binding.txtMessage) { view.text = message }
  }

  /** Shows the deleted message only while the data is missing, with its margin, padding and shadow. */
  open fun updateDeleteBinder(binder: ViewBinder<RelativeLayout, Node>) {
    binder.setVisible(deletedData)
    (binder.view.layoutParams as? ViewGroup.MarginLayoutParams)?.setMargins(
      deletedMargin.left, deletedMargin.top, deletedMargin.right, deletedMargin.bottom
    )
    binder.view.setPadding(deletedPadding, deletedPadding, deletedPadding, deletedPadding)
    binder.view.elevation = if (deletedLayoutShadowEnabled) px(2).toFloat() else 0f
  }

  override fun notifyItemChanged(model: Node) {
    reload(model) { node ->
      val data = node.getData()
      deletedData = data == null
      itemView.layoutParams?.let {
        it.width = itemViewWidth
        it.height = itemViewHeight
      }
      // The data layout is put in place on the first bind, when the subclass's holder exists.
      if (dataLayoutHolder.itemView.parent == null) {
        dataLayoutHolder.parentTraceable = parentTraceable
        binding.layoutData.addView(dataLayoutHolder.itemView)
      }
      bind(node)
      if (data != null) dataLayoutHolder.notifyItemChanged(data)
    }
  }

  private fun bind(node: Node) {
    super.notifyItemChanged(node)
  }
}
