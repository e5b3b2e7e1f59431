/*
 * Declares the two targets for a notification list request, salon and user, each paired with a
 * lowercase label that overrides StringEnum.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(ServicesNotificationNotificationListNotificationsRequestTarget.Serializer::class)
enum class ServicesNotificationNotificationListNotificationsRequestTarget(override val label: String) : StringEnum {
    SALON("salon"),
    USER("user");

    companion object Serializer : StringEnum.Companion.Serializer<ServicesNotificationNotificationListNotificationsRequestTarget>(
        ServicesNotificationNotificationListNotificationsRequestTarget::class
    )
}
