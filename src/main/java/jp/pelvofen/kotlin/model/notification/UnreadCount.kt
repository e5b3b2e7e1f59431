/*
 * Pairs an integer id with a count; both are read-only.
 */
package jp.pelvofen.kotlin.model.notification

class UnreadCount(val id: Int, val count: Int)
