/*
 * Holds four padding values: start, top, end and bottom, each 0 by default.
 */
package jp.pelvofen.kotlin.view.binder

class PaddingItem(val start: Int = 0, val top: Int = 0, val end: Int = 0, val bottom: Int = 0)
