/*
 * Pairs a NotificationTab with a mutable set of topic categories, which is empty by default.
 */
package jp.pelvofen.app.model.notification

import jp.pelvofen.app.api.generated.CoreModelsTopicTopicCategory
import java.io.Serializable

class NotificationCategory(
        val tab: NotificationTab,
        val categories: MutableSet<CoreModelsTopicTopicCategory> = mutableSetOf()): Serializable {
}
