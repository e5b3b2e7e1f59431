/*
 * Holds start, top, end and bottom padding values, each defaulting to zero.
 */
package jp.pelvofen.app.view.common

class PaddingItem(
    val start: Int = 0,
    val top: Int = 0,
    val end: Int = 0,
    val bottom: Int = 0
)
