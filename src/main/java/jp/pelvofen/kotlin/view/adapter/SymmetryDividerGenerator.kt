/*
 * Computes grid item offsets where outer edges get the full spacing and inner edges get half of
 * it, so two neighbouring halves add up to one full gap. With spacing 10, half is 5.
 */
package jp.pelvofen.kotlin.view.adapter

import android.graphics.Rect
import jp.pelvofen.kotlin.view.adapter.core.AbstractRecyclerAdapter

open class SymmetryDividerGenerator(adapter: AbstractRecyclerAdapter, columnSize: Int, spacing: Int) : GridItemDecoration(adapter, columnSize, spacing) {
    private val half: Int = spacing / 2

    protected open val firstTopEnabled: Boolean = true

    override fun generate(column: Int, position: Int, itemModel: Any?): Rect {
        val remainder = model.size % columnSize
        // lastRowSize counts the items in the final row. With 3 columns and 7 items it is 1, so
        // only position 6 (greater than 6-1) gets full bottom spacing; with 6 items it is 3, so
        // positions 3 to 5 do.
        val lastRowSize = if (remainder == 0) columnSize else remainder

        return Rect(
                // attention to first column
                if (column > 0) half else spacing,

                // attention to first row
                if (position < columnSize) {
                    if (firstTopEnabled) spacing else 0
                } else {
                    half
                },

                // attention to last column
                if (column < columnSize - 1) half else spacing,

                // attention to last row
                if (position > model.lastIndex - lastRowSize) spacing else half
        )
    }
}
