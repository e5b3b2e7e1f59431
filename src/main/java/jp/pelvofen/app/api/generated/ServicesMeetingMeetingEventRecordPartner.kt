/*
 * Id and name of a meeting event partner, both required.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesMeetingMeetingEventRecordPartner(
    val id: Int,
    val name: String,
)
