/*
 * Base for list change events, carrying a position and a count.
 */
package jp.pelvofen.kotlin.model.common

abstract class AbstractListEvent(val pos: Int, val count: Int)
