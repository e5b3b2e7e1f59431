/*
 * List event for items removed from a position, with their count.
 */
package jp.pelvofen.app.model.common

class ListRemoveEvent(pos: Int, count: Int) : AbstractListEvent(pos, count)
