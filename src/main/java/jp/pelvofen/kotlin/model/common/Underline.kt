/*
 * Describes an underline's four margins and optional color resource, with factories for spacers
 * drawn in the light color.
 */
package jp.pelvofen.kotlin.model.common

import jp.pelvofen.R

import kotlin.jvm.JvmStatic

class Underline(
  val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0,
        val color: Int? = null
) {
    @Suppress("unused")
    companion object {
        @JvmStatic
        fun space(
                marginStart: Int = 0,
                marginTop: Int = 0,
                marginEnd: Int = 0,
                marginBottom: Int = 0
        ): Underline = Underline(
                marginStart, marginTop, marginEnd, marginBottom,
                R.color.light
        )

        @JvmStatic
        fun space(size: Int): Underline = Underline(
                size, size, size, size,
                R.color.light
        )
    }

    /**
     * Applies one margin to all four sides, so Underline(8) gives margins 8, 8, 8, 8 and no color.
     */
    constructor(margin: Int, color: Int? = null): this(margin, margin, margin, margin, color)
}
