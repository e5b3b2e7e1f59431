/*
 * Adds grid spacing and a sticky header to a RecyclerView backed by an AbstractRecyclerAdapter.
 * getItemOffsets spaces only items whose class simple name was added with includePadding. Every
 * other item acts as a row break that restarts the column count and gets zero offsets. Rects are
 * cached per adapter position until clearCache runs. When stickyHeaderInterface is set, onDrawOver
 * keeps a bound header view in the interface's parentView and slides it up as the next header
 * reaches it.
 */
package jp.pelvofen.kotlin.view.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.kotlin.Pelvofen
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter

open class GridItemDecoration(
    val adapter: AbstractRecyclerAdapter,
    var columnSize: Int,
    spacing: Int,
    orientation: Int = DividerItemDecoration.VERTICAL,
): DividerItemDecoration(Pelvofen.context, orientation) {
    val model get() = adapter.listModel

    // 奇数だと半分に割ったときに0.5の端数が出るため偶数に切り上げる
    val spacing = if (spacing % 2 != 0) spacing + 1 else spacing

    /**
     * Splits the spacing between neighbours: edge columns get no outer padding and every cell gets
     * the full spacing below it. With columnSize 3 and spacing 6, columns 0, 1 and 2 get
     * left/right insets of 0/3, 3/3 and 3/0. Subclasses may also use position and itemModel.
     */
    open fun generate(column: Int, position: Int, itemModel: Any?): Rect {
        return Rect(
            if(column > 0) this.spacing / 2 else 0,
            0,
            if(column < columnSize-1) this.spacing / 2 else 0,
            spacing
        )
    }

    /**
     * Keyed by adapter position. Entries leave only through clearCache, so a position keeps its
     * first Rect even if the item there or columnSize changes.
     */
    protected val cache: MutableMap<Int, Rect> = mutableMapOf()
    fun clearCache() {
        synchronized(this) { cache.clear() }
    }

    /**
     * Holds simple names, so classes in different packages that share a simple name are treated
     * alike.
     */
    private val includePadding: MutableList<String> = mutableListOf()
    fun includePadding(vararg includeClass: Class<*>) {
        synchronized(this) {
            includeClass.forEach { cls ->
                if(!includePadding.contains(cls.simpleName)) {
                    includePadding.add(cls.simpleName)
                }
            }
        }
    }
    /**
     * A null item falls back to a name built from the current time.
     */
    private fun getName(item: Any?): String {
        return item?.javaClass?.simpleName ?: System.currentTimeMillis().toString()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Holds the model's monitor for the whole scan, so index lookups and filters read the same
        // list.
        synchronized(model) {
            val position = parent.getChildAdapterPosition(view)
            val itemModel = model.getOrNull(position)
            val needPadding = if (itemModel == null) false else includePadding.contains(getName(itemModel))

            // lastRow is the nearest earlier item that is not a padded class, which is the latest
            // row break before this position.
            val lastRow = model.filterIndexed { index, _ -> index < position }
                .lastOrNull { !includePadding.contains(getName(it)) }
            // With no such break, lastIndexOf searches for a fresh object and returns -1, so
            // rowIndex equals position. Example: a break at 2 and position 7 give rowIndex 4 and,
            // with 3 columns, column 1.
            val lastRowIndex = model.filterIndexed { index, _ -> index < position }.lastIndexOf(lastRow ?: Any())
            val rowIndex = position - 1 - lastRowIndex
            val index = rowIndex % columnSize

            // realPosition counts only padded items: it is position minus the number of earlier
            // break items.
            val realPosition = position - model.filterIndexed { i, _ -> i < position }.count { !includePadding.contains(getName(it)) }

            // Because of getOrPut, generate runs once per position, and break items get an empty
            // Rect.
            val gen = cache.getOrPut(position) {
                if(needPadding) {
                    generate(index, realPosition, itemModel)
                } else {
                    Rect(0, 0, 0, 0)
                }
            }
            // outRect belongs to the caller, so it is filled field by field. Handing over the
            // cached Rect would change nothing outside this method.
            outRect.left = gen.left
            outRect.top = gen.top
            outRect.right = gen.right
            outRect.bottom = gen.bottom
        }
    }


    var stickyHeaderInterface: StickyHeaderInterface? = null
    private var currentHeaderView: View? = null
    private var currentHeaderPosition: Int = -1

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val headerInterface = stickyHeaderInterface ?: return

        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        // The top item has no header, so the shown header is removed and the position is reset.
        if(headerInterface.getHeaderPositionForItem(topChildPosition) == -1) {
            // Adding and removing views is posted to run after this draw pass instead of during
            // it.
            parent.post {
                currentHeaderPosition = -1
                headerInterface.parentView.removeView(currentHeaderView)
            }
            return
        }

        val headerPosition = headerInterface.getHeaderPositionForItem(topChildPosition)
        // A header is bound again only when the top item's header position changes. The measure
        // specs give it the RecyclerView's width minus padding and an unconstrained height.
        if (currentHeaderPosition != headerPosition) {
            parent.post {
                headerInterface.parentView.removeView(currentHeaderView)
                currentHeaderPosition = headerPosition
                // On null the old view is already removed and no header shows, but
                // currentHeaderPosition keeps the new value, so no retry happens until the
                // position changes.
                val holder = headerInterface.bindHeaderHolder(headerPosition) ?: return@post

                val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
                val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, holder.itemView.layoutParams.width)
                val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, holder.itemView.layoutParams.height)
                holder.itemView.measure(childWidthSpec, childHeightSpec)
                holder.itemView.layout(0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight)

                headerInterface.parentView.addView(holder.itemView)
                currentHeaderView = holder.itemView
            }
        }

        val allChildViews = currentHeaderView ?: return

        // ヘッダーの下端に接している子ビューを探す
        val contactPoint = allChildViews.bottom
        var childInContact: View? = null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child.bottom > contactPoint && child.top <= contactPoint) {
                childInContact = child
                break
            }
        }
        if (childInContact == null) return

        if (headerInterface.isHeader(parent.getChildAdapterPosition(childInContact))) {
            // When that child is a header, the sticky header is pushed up by the overlap: a child
            // at top 40 under a 60-high header gives translationY -20.
            allChildViews.translationY = (childInContact.top - allChildViews.height).toFloat()
            return
        }
        allChildViews.translationY = 0f
    }
}
