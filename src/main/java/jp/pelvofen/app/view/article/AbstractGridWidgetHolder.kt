/*
 * Lays out a grid node's items as rows of horizontal LinearLayouts inside the container, with one
 * child holder per item. When the container's registered binding runs, it destroys and drops the
 * previous child holders and clears the views. Then, inside reload, it builds getRow(model) rows,
 * and each row takes the items whose index falls in that row's slice of width model.cols. Child
 * holders live in a list guarded by synchronized(this), and this holder forwards its attach,
 * detach and destroy calls to them.
 */
package jp.pelvofen.app.view.article

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import jp.pelvofen.app.model.artilcles.node.AbstractGridNode
import jp.pelvofen.app.model.common.Reloadable
import jp.pelvofen.databinding.RowArticlePhotoListBinding

abstract class AbstractGridWidgetHolder<Model : AbstractGridNode, ItemModel : Reloadable>(
  viewGroup: ViewGroup,
  inflater: LayoutInflater
) : NodeHolder<Model, RowArticlePhotoListBinding>(
  RowArticlePhotoListBinding.inflate(inflater, viewGroup, false)
) {
  /**
   * Child holders created by the most recent build; emptied on every rebind and on destroy.
   */
  private val holders = mutableListOf<NodeHolder<ItemModel, *>>()

  /**
   * Gap used both as the top margin between rows and as the start margin between items in a row;
   * computed on first use.
   */
  protected val margin: Int by lazy { px(2) }

  override fun onDestroy() {
    synchronized(this) {
      holders.forEach {
        it.onDestroy()
      }
      holders.clear()
    }
    super.onDestroy()
  }

  override fun onAttached() {
    super.onAttached()
    synchronized(this) {
      holders.forEach {
        it.onAttached()
      }
    }
  }

  override fun onDetached() {
    super.onDetached()
    synchronized(this) {
      holders.forEach {
        it.onDetached()
      }
    }
  }

  override val retryViewEnabled: Boolean
    get() = true

  init {
    register(binding.layoutContainer) { model ->
      synchronized(this@AbstractGridWidgetHolder) {
        holders.forEach {
          it.onDestroy()
        }
        holders.clear()
      }
      view.removeAllViews()
      reload(model) {
        for (i in 0 until getRow(model)) {
          // Index of the first item in row i; with cols = 3, row 2 starts at index 6.
          val start = model.cols * i
          val layout = LinearLayout(context).apply {
            layoutParams =
              LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                // start >= cols holds exactly when i >= 1, so only rows after the first get a top
                // margin.
                topMargin = if (start >= model.cols) margin else 0
              }
            orientation = LinearLayout.HORIZONTAL
          }

          view.addView(layout)

          val list: MutableList<ItemModel> = mutableListOf()
          // Scans the whole list for every row and keeps indices start until start + cols. A short
          // last row gets fewer items, and rows beyond the list's end stay empty.
          getList(model).forEachIndexed { index, article ->
            if (index in start until (start + model.cols)) {
              list.add(article)
            }
          }

          list.forEachIndexed { index, article ->
            val holder = generateHolder(model, viewGroup, inflater).apply {
              parentTraceable = this@AbstractGridWidgetHolder.parentTraceable
              layout.addView(itemView)
              notifyItemChanged(article)
              synchronized(this@AbstractGridWidgetHolder) {
                holders.add(this)
              }
            }
            // The first item in each row gets no start margin, and each later item is spaced by
            // margin.
            if (index > 0) {
              (holder.itemView.layoutParams as LinearLayout.LayoutParams).marginStart = margin
            }
          }
        }
      }
    }
  }

  abstract fun generateHolder(model: Model, viewGroup: ViewGroup, inflater: LayoutInflater): NodeHolder<ItemModel, *>
  abstract fun getList(model: Model): List<ItemModel>
  abstract fun getRow(model: Model): Int
}
