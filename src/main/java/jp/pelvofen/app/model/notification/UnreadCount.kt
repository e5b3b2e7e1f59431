package jp.pelvofen.app.model.notification

/**
 * 未読数
 *
 * @property id ID
 * @property count NumberOfNotifications
 */
class UnreadCount(val id: Int, val count: Int)
