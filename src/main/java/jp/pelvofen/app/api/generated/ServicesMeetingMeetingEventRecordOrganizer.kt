/*
 * Organizer of a meeting event; icon decodes to null when absent.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesMeetingMeetingEventRecordOrganizer(
    val id: Int,
    val name: String,
    val icon: NBImage? = null,
)
