package jp.pelvofen.app.model.notification

import jp.pelvofen.app.api.generated.ServicesNotificationNotificationListNotificationsRequestTarget
import jp.pelvofen.app.util.BundleParser

/**
 * サロン宛てのお知らせ. Same list, asked for the salon target.
 */
class ToSalonNotificationModel(parser: BundleParser) : NotificationModel(parser) {

    override val target = ServicesNotificationNotificationListNotificationsRequestTarget.SALON
}
