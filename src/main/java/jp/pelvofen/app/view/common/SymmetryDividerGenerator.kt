/*
 * Computes grid item offsets in which outer edges get the full spacing and inner edges get half of
 * it. For an even spacing, the gap between two neighbors therefore adds up to spacing.
 */
package jp.pelvofen.app.view.common

import android.graphics.Rect

open class SymmetryDividerGenerator(
    columnSize: Int, spacing: Int, adapter: (() -> AbstractRecyclerAdapter)
) : GridItemDecoration(columnSize, spacing, adapter = adapter) {

    private val half: Int = spacing / 2

    /**
     * Subclasses return false to remove the top spacing from the first row.
     */
    protected open val firstTopEnabled: Boolean get() = true

    override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
        // number of items in the last row
        val remain = (model.size % columnSize).let { if (it == 0) columnSize else it }
        return Rect(
            if (column > 0) half else spacing,
            when {
                position < columnSize -> if (firstTopEnabled) spacing else 0
                else -> half
            },
            if (column < columnSize - 1) half else spacing,
            when {
                // Only the last row gets the full bottom spacing: with 7 items and 3 columns,
                // remain is 1, so only position 6 (greater than 7-1-1=5) qualifies.
                position > model.size - 1 - remain -> spacing
                else -> half
            }
        )
    }
}
