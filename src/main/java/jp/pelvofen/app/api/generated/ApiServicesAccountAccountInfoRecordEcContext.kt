/*
 * Maps a JSON object with a required user_class and an optional integer salon_id, which defaults
 * to null when absent.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails without user_class, but salon_id may be omitted or null.
 */
@Serializable
public data class ApiServicesAccountAccountInfoRecordEcContext(
    @SerialName(value = "user_class")
    public val userClass: CoreModelsCommerceUser_classEcUserClass,
    @SerialName(value = "salon_id")
    public val salonId: Int? = null,
)
