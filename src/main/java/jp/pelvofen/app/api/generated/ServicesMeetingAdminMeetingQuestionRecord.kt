/*
 * Serializable record of one admin meeting question, mapping snake_case JSON keys to its component
 * fields.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesMeetingAdminMeetingQuestionRecord(
    val label: String,
    val caption: String,
    @SerialName("component_type")
    val componentType: CoreModelsMeetingMeetingQuestionComponentType,
    @SerialName("component_data")
    val componentData: String,
    val required: Boolean
)
