/*
 * Models notification preference settings as a serializable record whose properties map to
 * snake_case keys.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any key is missing; in JSON the Int map keys
 * of preferences_for_salons appear as string keys.
 */
@Serializable
public data class ServicesNotificationNotificationPreferencePreferenceInfoRecord(
    @SerialName("preferences_for_user")
    public val preferencesForUser: List<ServicesNotificationNotificationPreferenceNotificationPreferenceGroupRecord>,
    @SerialName("preferences_for_salons")
    public val preferencesForSalons: Map<Int, List<ServicesNotificationNotificationPreferenceNotificationPreferenceGroupRecord>>,
    public val preferences: List<ServicesNotificationNotificationPreferenceNotificationPreferenceGroupRecord>,
    @SerialName("do_not_disturb")
    public val doNotDisturb: Boolean,
    @SerialName("do_not_disturb_hour_begin")
    public val doNotDisturbHourBegin: Int,
    @SerialName("do_not_disturb_hour_end")
    public val doNotDisturbHourEnd: Int,
)
