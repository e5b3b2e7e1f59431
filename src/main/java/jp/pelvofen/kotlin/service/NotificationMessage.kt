package jp.pelvofen.kotlin.service

/**
 * 通知
 * @property id Int
 * @property scheduleId Int
 * @property categoryId Int
 * @property title String
 * @property text String
 * @property imgUrl String
 * @property actionUrl String
 * @property groupKey String
 */
data class NotificationMessage(
    val id: Int,
    val scheduleId: Int,
    val categoryId: Int,
    val title: String = "",
    val text: String,
    val imgUrl: String,
    val actionUrl: String = "",
    val groupKey: String = "group_key_pelvofen",
    val groupName: String = "",
    /** API24以降 */
    val isSummarizable: Boolean = false
)
