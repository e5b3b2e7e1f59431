/*
 * Describes one divider row as four margins plus an optional color resource; the space factories
 * build the same rows with the light color as spacers.
 */
package jp.pelvofen.app.model.common

import jp.pelvofen.R

class Underline(val marginStart: Int = 0, val marginTop: Int = 0, val marginEnd: Int = 0, val marginBottom: Int = 0, val color: Int? = null) {
    /**
     * Uses one margin for all four sides.
     */
    constructor(margin: Int, color: Int? = null) : this(margin, margin, margin, margin, color)

    companion object {
        @JvmStatic
        fun space(size: Int) = Underline(size, color = R.color.light)
        @JvmStatic
        fun space(marginStart: Int = 0, marginTop: Int = 0, marginEnd: Int = 0, marginBottom: Int = 0) = Underline(marginStart, marginTop, marginEnd, marginBottom, R.color.light)
    }
}
