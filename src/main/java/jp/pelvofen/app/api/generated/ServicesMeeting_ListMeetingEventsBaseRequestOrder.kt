/*
 * Sort orders for a meeting event listing request, each paired with its wire label.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable(with = ServicesMeeting_ListMeetingEventsBaseRequestOrder.Serializer::class)
enum class ServicesMeeting_ListMeetingEventsBaseRequestOrder(override val label: String) : StringEnum {
    PUBLISH_DATETIME("publish_datetime"),
    OPEN_DATETIME("open_datetime"),
    ;

    /**
     * This companion is the serializer named in the Serializable annotation.
     */
    companion object Serializer : StringEnum.Companion.Serializer<ServicesMeeting_ListMeetingEventsBaseRequestOrder>(ServicesMeeting_ListMeetingEventsBaseRequestOrder::class)
}
