/*
 * Holds one notification's data: the ids and link extras used on tap, its text and image, and its
 * grouping and summary settings.
 */
package jp.pelvofen.app.service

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
        val isSummarizable: Boolean = false,
        val target: String,
        val salonId: Int? = null
)
