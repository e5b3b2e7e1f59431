/*
 * Serializable menu item for a make-reservation request.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding accepts a missing duration or assignable_practitioner_ids as null, and the Set drops
 * duplicate ids.
 */
@Serializable
public data class ServicesReservationMakeMakeReservationRequestMenuData(
    public val title: String,
    public val price: Int,
    public val duration: Int? = null,
    @SerialName("assignable_practitioner_ids") public val assignablePractitionerIds: Set<Int>? = null,
)
