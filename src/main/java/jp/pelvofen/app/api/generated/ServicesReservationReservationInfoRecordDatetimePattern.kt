/*
 * Serializable id-and-name record whose DatetimePattern field goes through
 * DatetimePatternSerializer instead of a default serializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesReservationReservationInfoRecordDatetimePattern(
    val id: Int,
    val name: String,
    @Serializable(with = DatetimePatternSerializer::class)
    val pattern: DatetimePattern,
)
