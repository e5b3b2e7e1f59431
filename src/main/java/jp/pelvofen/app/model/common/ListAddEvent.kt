/*
 * List event for items inserted at a position, with their count.
 */
package jp.pelvofen.app.model.common

class ListAddEvent(pos: Int, count: Int) : AbstractListEvent(pos, count)
