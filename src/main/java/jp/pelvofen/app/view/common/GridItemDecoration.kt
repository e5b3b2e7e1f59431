package jp.pelvofen.app.view.common

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import jp.pelvofen.app.Pelvofen

open class GridItemDecoration(var columnSize: Int, spacing: Int, orientation: Int = DividerItemDecoration.VERTICAL, val adapter: () -> AbstractRecyclerAdapter) : DividerItemDecoration(Pelvofen.context, orientation) {
    val model: List<Any> get() = adapter().listModel
    /**
     * Odd spacing is rounded up to even so spacing / 2 splits with no remainder: 5 becomes 6,
     * giving 3 on each side of a column gap.
     */
    val spacing: Int = if (spacing % 2 != 0) spacing + 1 else spacing
    var stickyHeaderInterface: StickyHeaderInterface? = null

    /**
     * Keyed by adapter position and never cleared here, so call clearCache when the list changes
     * or stale offsets are reused.
     */
    protected val cache = mutableMapOf<Int, Rect>()

    /**
     * The first column gets no left gap and the last no right gap. With 3 columns and spacing 6
     * the rects are (0,0,3,6), (3,0,3,6), (3,0,0,6), so neighbours add up to 6.
     */
    open fun generate(column: Int, position: Int, itemModel: Any?): Rect = Rect(
        if (column > 0) spacing / 2 else 0,
        0,
        if (column < columnSize - 1) spacing / 2 else 0,
        spacing
    )
    fun clearCache() {
        synchronized(this) {
            cache.clear()
        }
    }

    private val includePadding = mutableListOf<String>()
    /**
     * Classes are matched by simple name only, so same-named classes in different packages all
     * count; repeated names are stored once.
     */
    fun includePadding(vararg includeClass: Class<*>) {
        synchronized(this) {
            includeClass.forEach {
                if (!includePadding.contains(it.simpleName)) includePadding.add(it.simpleName)
            }
        }
    }

    private fun getName(item: Any?) = item?.javaClass?.simpleName ?: System.currentTimeMillis().toString()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Locks the list instance the adapter returns at this moment.
        synchronized(model) {
            val position = parent.getChildAdapterPosition(view)
            val value = model.getOrNull(position)
            // only items of the registered classes get spacing, all others get an empty rect
            val isPadded = value?.let { includePadding.contains(getName(it)) } ?: false

            val previousItems = model.filterIndexed { index, _ -> index < position }

            // column of the item, counted from the last preceding item that gets no spacing
            val previousModel = previousItems.listIterator(previousItems.size).let {
                val lastUnpadded = it.run {
                    while (hasPrevious()) {
                        previous().takeIf {
                            includePadding.contains(getName(it)).not()
                        }?.also { item -> return@run item }
                    }
                    return@run null
                }
                return@let lastUnpadded ?: Any()
            }.let { return@let previousItems.lastIndexOf(it) }
                .let { return@let (position - it - 1) % columnSize }

            // Index among padded items only: position 5 with one unpadded item before it gives 4.
            val paddingIgnoredPosition = previousItems.count { !includePadding.contains(getName(it)) }.let { return@let position - it }

            (cache[position] ?: (if (isPadded) generate(previousModel, paddingIgnoredPosition, value) else Rect(0, 0, 0, 0))
                .also { cache[position] = it }).let {
                // Fields are copied because outRect belongs to the caller; this replaces whatever
                // the divider offsets set.
                outRect.left = it.left
                outRect.top = it.top
                outRect.right = it.right
                outRect.bottom = it.bottom
            }
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // find the first visible item in the RecyclerView to inspect
        val stickyHeaderInterface = stickyHeaderInterface ?: return
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)

        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }
        if (stickyHeaderInterface.getHeaderPositionForItem(topChildPosition) == -1) {
            // View changes run posted, outside this draw pass.
            parent.post {
                currentHeaderPosition = -1
                stickyHeaderInterface.getParentView().removeView(currentHeaderView)
            }
            return
        }

        val headerPosition = stickyHeaderInterface.getHeaderPositionForItem(topChildPosition)

        val headerItem = model.getOrNull(headerPosition)
        if (headerPosition != currentHeaderPosition || headerItem !== currentHeaderItem) parent.post {
            stickyHeaderInterface.getParentView().removeView(currentHeaderView)
            currentHeaderPosition = headerPosition
            currentHeaderItem = headerItem

            // A null holder leaves no header shown, but the position is already updated.
            val holder = stickyHeaderInterface.bindHeaderHolder(headerPosition) ?: return@post
            // the header needs to manage its own measuring and layout
            // since we inject headers as views from the item decorator,
            // not as items we have to manually measure and layout
            val headerWidthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            // Unspecified height lets the header take its own measured height.
            val headerHeightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

            val childWidthSpec = ViewGroup.getChildMeasureSpec(
                headerWidthSpec,
                parent.paddingLeft + parent.paddingRight,
                holder.itemView.layoutParams.width
            )
            val childHeightSpec = ViewGroup.getChildMeasureSpec(
                headerHeightSpec,
                parent.paddingTop + parent.paddingBottom,
                holder.itemView.layoutParams.height
            )
            holder.itemView.measure(childWidthSpec, childHeightSpec)
            holder.itemView.layout(0, 0, holder.itemView.measuredWidth, holder.itemView.measuredHeight)
            stickyHeaderInterface.getParentView().addView(holder.itemView)
            currentHeaderView = holder.itemView
        }

        // we need to check if the next header needs to be pushed up, so we need to find the first item in the recycle
        // view that isn't the current header. since the current header may not have the same height as other headers,
        // we need to iterate to find it rather than use the index and multiply by the header height

        val currentHeaderView = currentHeaderView ?: return
        val currentHeaderBottom = currentHeaderView.bottom

        var nextView: View? = null
        for (i in 0..(parent.childCount - 1)) {
            val potentialNextView = parent.getChildAt(i)
            if (potentialNextView.bottom > currentHeaderBottom && potentialNextView.top <= currentHeaderBottom) {
                nextView = potentialNextView
                break
            }
        }
        if (nextView == null) return


        // Next top 40 with header height 60 gives translationY -20, pushing the header 20px up.
        if (stickyHeaderInterface.isHeader(parent.getChildAdapterPosition(nextView))) {
            // next header has come into view, we need to move the current header up so the next header can take its place
            currentHeaderView.translationY = (nextView.top - currentHeaderView.height).toFloat()
        } else {
            currentHeaderView.translationY = 0f
        }
    }

    private var currentHeaderView: View? = null

    private var currentHeaderPosition = -1

    private var currentHeaderItem: Any? = null

    /**
     * A header at position 0 reports false.
     */
    val stickyIsVisible: Boolean get() = currentHeaderPosition > 0

}
