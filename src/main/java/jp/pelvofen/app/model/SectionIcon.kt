/*
 * Icon for a heading: resource id, size, and a colour id that stays null when no colour is set.
 */
package jp.pelvofen.app.model

class SectionIcon(
        val id: Int,
        val size: Int,
        // 色はあるとき
        val colorId: Int? = null
)
