/*
 * Holds notification preference settings decoded with kotlinx.serialization from snake_case JSON:
 * preference group lists for the user, per Int key, and in general, plus a do-not-disturb flag
 * with begin and end hours.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding throws MissingFieldException if any of the six keys is
 * absent; JSON object keys are strings, so preferences_for_salons keys must parse as Int.
 */
@Serializable
data class ServicesNotificationNotification_preferencePreferenceInfoRecord(
    @SerialName("preferences_for_user")
    val preferencesForUser: List<ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord>,

    @SerialName("preferences_for_salons")
    val preferencesForSalons: Map<Int, List<ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord>>,

    @SerialName("preferences")
    val preferences: List<ServicesNotificationNotification_preferenceNotificationPreferenceGroupRecord>,

    @SerialName("do_not_disturb")
    val doNotDisturb: Boolean,

    @SerialName("do_not_disturb_hour_begin")
    val doNotDisturbHourBegin: Int,

    @SerialName("do_not_disturb_hour_end")
    val doNotDisturbHourEnd: Int
)
