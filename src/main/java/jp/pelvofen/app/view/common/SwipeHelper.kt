/*
 * Adapts ItemTouchHelper's swipe callbacks to adapter positions. getSwipeDirs asks swipeEnable
 * about each row, and onSwiped forwards the row's binding position. On every frame of a swipe,
 * onChildDraw asks the subclass for fresh buttons and paints them in the uncovered strip before
 * letting super move the row. recoverSwipedItem rebinds a row through the adapter so it is drawn
 * back in place.
 */
package jp.pelvofen.app.view.common

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.util.AppUtils

/**
 * Swipe handling for list rows: onSwiped(position) gets each swiped row, swipeEnable decides which
 * rows can be swiped, and the UnderlayButtons given by instantiateUnderlayButton are drawn in the
 * space a row uncovers. recoverSwipedItem puts a swiped row back.
 */
abstract class SwipeHelper(
  private val recyclerView: RecyclerView,
  dragDirs: Int,
  swipeDirs: Int
) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

  abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder?, underlayButtons: MutableList<UnderlayButton>?)

  abstract fun onSwiped(position: Int)

  open fun swipeEnable(position: Int): Boolean = true

  fun recoverSwipedItem(position: Int) {
    recyclerView.adapter?.notifyItemChanged(position)
  }

  /**
   * Drag moves are refused, so rows never change order.
   */
  override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

  /**
   * Returning 0 gives the row no swipe direction, so it cannot be swiped at all.
   */
  override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
    if (swipeEnable(viewHolder.bindingAdapterPosition)) super.getSwipeDirs(recyclerView, viewHolder) else 0

  override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    onSwiped(viewHolder.bindingAdapterPosition)
  }

  override fun onChildDraw(
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: RecyclerView.ViewHolder,
    dX: Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean
  ) {
    // With dX 0 no strip is uncovered, so nothing is drawn.
    if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0f) {
      val buttons = mutableListOf<UnderlayButton>()
      instantiateUnderlayButton(viewHolder, buttons)
      if (buttons.isNotEmpty()) {
        // The uncovered strip (right of the row for a left swipe) is split evenly between the buttons.
        val itemView = viewHolder.itemView
        // Example: a row whose right edge is 1080, swiped by dX −300 with two buttons, gets strips
        // 780–930 and 930–1080.
        val left = if (dX < 0) itemView.right + dX else itemView.left.toFloat()
        val width = Math.abs(dX) / buttons.size
        buttons.forEachIndexed { i, button ->
          button.draw(c, RectF(left + width * i, itemView.top.toFloat(), left + width * (i + 1), itemView.bottom.toFloat()))
        }
      }
    }
    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
  }

  class UnderlayButton(private val text: String, @ColorInt private val color: Int) {
    fun draw(canvas: Canvas, rect: RectF) {
      val paint = Paint(Paint.ANTI_ALIAS_FLAG)
      paint.color = color
      canvas.drawRect(rect, paint)
      paint.color = Color.WHITE
      paint.textSize = AppUtils.px(14).toFloat()
      paint.textAlign = Paint.Align.CENTER
      // Ascent is negative, so subtracting half of descent plus ascent centres the text vertically
      // in the rect.
      canvas.drawText(text, rect.centerX(), rect.centerY() - (paint.descent() + paint.ascent()) / 2, paint)
    }
  }
}
