package jp.pelvofen.app.view.common

import jp.pelvofen.app.model.common.AbstractListModel

/**
 * When there is more than one item, reports Integer.MAX_VALUE rows and maps each row to position %
 * size, so the list appears endless. It scrolls near the middle once after the list first has
 * items.
 */
open class InfiniteRecyclerAdapter(generator: RecyclerItemHolderGenerator<*>, listModel: AbstractListModel<*>)
  : AbstractRecyclerAdapter(generator, listModel) {

  protected open val firstPosition = 0
  private var scrollCenterFlag = true

  override fun getItemCount(): Int {
    // A single item or an empty list reports its real size, so nothing repeats.
    return if (listModel.size > 1) Integer.MAX_VALUE else listModel.size
  }

  override fun getItem(position: Int): Any {
    return super.getItem(position % listModel.size)
  }

  override fun notifyAdapterUpdate() {
    synchronized(this) {
      val size = listModel.size
      if (size == 0) {
        // Emptying the list rearms the scroll, so the next filled update centers again.
        scrollCenterFlag = true
        return
      }

      if (scrollCenterFlag) {
        scrollCenterFlag = false
        recyclerView.scrollToPosition(0)
        // With size 10: 2147483647 / 10 / 2 * 10 = 1073741820, a multiple of size, so the landing
        // row shows item firstPosition.
        recyclerView.post { recyclerView.scrollToPosition(Integer.MAX_VALUE / size / 2 * size + firstPosition) }
      }
    }
  }
}
