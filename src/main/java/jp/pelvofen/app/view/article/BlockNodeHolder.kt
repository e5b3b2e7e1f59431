/*
 * Renders a block node's children as rows of wrapping flexbox layouts stacked in a container.
 * Consecutive text nodes are merged into one TextNodeItem, which a single TextNodeHolder displays.
 * An image flushes the pending text and joins the current row. A line break flushes the text,
 * closes the row and starts a new one. Subclasses call initContainer to register this build, and
 * they may hook each image or text holder before it is filled. Child holders are tracked in a list
 * guarded by synchronized(this) and receive the forwarded attach, detach and destroy calls.
 */
package jp.pelvofen.app.view.article

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.node.BlockNode
import jp.pelvofen.app.model.artilcles.node.LineBreakNode
import jp.pelvofen.app.model.artilcles.node.S3ImageNode
import jp.pelvofen.app.model.artilcles.node.TextNode
import jp.pelvofen.app.view.common.ListItemHolderDelegate
import jp.pelvofen.app.view.common.NBHolder
import jp.pelvofen.databinding.RowArticleBlockBinding

abstract class BlockNodeHolder<Model : BlockNode, V : ViewBinding>(
  binding: V
) : NBHolder<Model, V, ArticleDetailFragment>(binding), ListItemHolderDelegate {
  /**
   * When non-null, this color overwrites textColor on every text node collected into a run.
   */
  protected open val defaultTextColor: Int? = null

  /**
   * Image and text holders created by the current build; destroyed and cleared before each rebuild
   * and on destroy.
   */
  private val childHolders: MutableList<NBHolder<*, *, *>> = mutableListOf()

  /**
   * image画像の場合に上書きすることができる
   */
  protected open fun expandedImageHolder(
    parentNode: Model,
    node: S3ImageNode,
    holder: S3ImageHolder
  ) {
  }

  /**
   * textの場合に上書きすることができる
   */
  protected open fun expandedTextView(
    parentNode: Model,
    node: TextNodeItem,
    holder: TextNodeHolder
  ) {
  }

  private fun addImageHolder(row: FlexboxLayout, node: S3ImageNode): S3ImageHolder {
    return S3ImageHolder(
      null,
      parent.layoutInflater
    ).apply {
      row.addView(itemView)
      parentTraceable = this@BlockNodeHolder.parentTraceable
      childHolders.add(this)
    }
  }


  protected fun initContainer(
    binding: RowArticleBlockBinding
  ) {
    register(binding.layoutContainer) { model ->
      synchronized(this@BlockNodeHolder) {
        childHolders.forEach { it.onDestroy() }
        childHolders.clear()
        view.removeAllViews()
      }
      var row = createRow()
      // Pending text run; null when no text is waiting to be flushed into a holder.
      var item: TextNodeItem? = null
      // Appends the finished row to the container and adds px(4) to its bottom margin; the cast
      // holds because createRow sets LinearLayout params.
      fun addRow() {
        view.addView(row)
        (row.layoutParams as LinearLayout.LayoutParams).apply {
          bottomMargin += px(4)
        }
      }

      model.children.forEach { children ->
        when (children) {
          is TextNode -> {
            if (item == null) {
              item = TextNodeItem()
            }
            item!!.items.add(children)
            // The node and its textNodeChildren are flattened into the same run.
            item!!.items.addAll(children.textNodeChildren)
            // Recolors every node in the run so far, earlier ones included, each time another text
            // node arrives.
            defaultTextColor?.also { color ->
              item!!.items.forEach { textNode ->
                textNode.textColor = color
              }
            }
          }
          is S3ImageNode -> {
            // 画像は改行せず現在の行に追加する
            addTextNode(model, item, row)
            item = null
            val imageHolder = addImageHolder(row, children)
            expandedImageHolder(model, children, imageHolder)
            imageHolder.notifyItemChanged(children)
          }
          is LineBreakNode -> {
            addTextNode(model, item, row)
            item = null
            addRow()
            row = createRow()
          }
        }
      }
      // Flushes any trailing text and always adds the last row, so an empty children list still
      // yields one empty row.
      addTextNode(model, item, row)
      addRow()
    }
  }

  private fun createRow() = FlexboxLayout(context).apply {
    layoutParams =
      LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    flexDirection = FlexDirection.ROW
    flexWrap = FlexWrap.WRAP
  }

  private fun addTextNode(
    node: Model,
    item: TextNodeItem?,
    row: FlexboxLayout,
  ) {
    item ?: return
    val holder = TextNodeHolder(null, parent.layoutInflater).apply {
      row.addView(itemView)
      parentTraceable = this@BlockNodeHolder.parentTraceable
      childHolders.add(this)
    }
    expandedTextView(node, item, holder)
    holder.notifyItemChanged(item)
  }

  override fun onAttached() {
    // Uses the ListItemHolderDelegate implementation of onAttached rather than the one from
    // NBHolder.
    super<ListItemHolderDelegate>.onAttached()
    synchronized(this) {
      // Only children that implement ListItemHolderDelegate are told about attach and detach.
      childHolders.forEach { (it as? ListItemHolderDelegate)?.onAttached() }
    }
  }

  override fun onDetached() {
    super<ListItemHolderDelegate>.onDetached()
    synchronized(this) {
      childHolders.forEach { (it as? ListItemHolderDelegate)?.onDetached() }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    synchronized(this) {
      childHolders.forEach { it.onDestroy() }
      childHolders.clear()
    }
  }
}
