/*
 * Serializable holiday entry that keeps its date as unparsed text beside the name.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesMiscHolidayNationalHolidayRecord (
    val date: String,
    val name: String,
)
