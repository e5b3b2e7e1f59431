/*
 * Marks notifications as read up to one publish-log id by sending a map from topic categories to
 * that id through NotificationUpdateLastIds, then asks NotificationUnreadCountModel to fetch the
 * unread counts again once the request succeeds. The salon path first loads the unread counts to
 * learn which user categories exist, while the user path takes its categories from the caller.
 * Only success branches are written here.
 */
package jp.pelvofen.app.model.notification

import jp.pelvofen.app.api.generated.CoreModelsTopicTopicCategory
import jp.pelvofen.app.api.generated.NotificationUpdateLastIds
import jp.pelvofen.app.api.generated.ServicesNotificationNotificationUnreadCountsRecord
import jp.pelvofen.app.api.generated.ServicesNotificationNotificationUpdateUserLastReadNotificationIdsRequestData
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.ResultCallback
import kotlin.jvm.JvmStatic

class UpdateLastId private constructor() {
    companion object {
        @JvmStatic
        fun forSalon(salonId: Int, lastPublishLogId: Int) {
            NotificationUnreadCountModel.instance().getUnreadCounts(object :
                ResultCallback<ServicesNotificationNotificationUnreadCountsRecord>() {
                override fun success(response: ServicesNotificationNotificationUnreadCountsRecord) {
                    // Every key of response.user gets the same id under the one salon: salonId 5,
                    // id 100 and keys {A, B} give salon = {5: {A: 100, B: 100}}.
                    NotificationUpdateLastIds.api.call(
                        NotificationUpdateLastIds.Request(
                            ServicesNotificationNotificationUpdateUserLastReadNotificationIdsRequestData(
                                salon = mapOf(
                                    salonId to response.user.keys.associateWith { lastPublishLogId }
                                )
                            )
                        ),
                        false
                    ).success {
                        NotificationUnreadCountModel.instance().fetchUnreadCount()
                    }
                }
            })
        }

        @JvmStatic
        fun forUser(lastPublishLogId: Int, categories: Set<CoreModelsTopicTopicCategory>) {
            // An empty categories set sends an empty user map.
            NotificationUpdateLastIds.api.call(
                NotificationUpdateLastIds.Request(
                    ServicesNotificationNotificationUpdateUserLastReadNotificationIdsRequestData(
                        user = categories.associateWith { lastPublishLogId }
                    )
                ),
                false
            ).success {
                NotificationUnreadCountModel.instance().fetchUnreadCount()
            }
        }
    }
}
