/*
 * List event for items replaced at a position, with their count.
 */
package jp.pelvofen.app.model.common

class ListSetEvent(pos: Int, count: Int) : AbstractListEvent(pos, count)
