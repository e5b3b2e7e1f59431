package jp.pelvofen.app.model.notification

import jp.pelvofen.app.api.generated.ServicesNotificationNotificationListNotificationsRequestTarget
import jp.pelvofen.app.api.generated.ServicesNotificationNotificationUnreadCountsRecord
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.BundleParser

/**
 * サロン宛てのお知らせ. Same list, asked for the salon target: without a salon id, the notices to
 * every salon of the member.
 */
class ToSalonNotificationModel(parser: BundleParser) : NotificationModel(parser) {

    override val target = ServicesNotificationNotificationListNotificationsRequestTarget.SALON

    /**
     * Each salon the unread counts list is read up to [lastPublishId].
     */
    override fun markRead(lastPublishId: Int) {
        NotificationUnreadCountModel.instance().getUnreadCounts(object :
            ResultCallback<ServicesNotificationNotificationUnreadCountsRecord>() {
            override fun success(response: ServicesNotificationNotificationUnreadCountsRecord) {
                response.salon.keys.forEach { UpdateLastId.forSalon(it, lastPublishId) }
            }
        })
    }
}
