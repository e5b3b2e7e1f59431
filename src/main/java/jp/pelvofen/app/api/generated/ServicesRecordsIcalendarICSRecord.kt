/*
 * Holds one calendar event as a kotlinx serializable record. Start and end are read and written
 * through NBDatetimeSerializer, and geoLocation maps to the "geo_location" key; when that key is
 * absent it decodes as null.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsIcalendarICSRecord(
    val uid: String,
    @Serializable(with = NBDatetimeSerializer::class)
    val start: NBDatetime,
    @Serializable(with = NBDatetimeSerializer::class)
    val end: NBDatetime,
    val summary: String,
    val description: String,
    val location: String,
    @SerialName("geo_location")
    val geoLocation: ServicesRecordsAreaGeoLocationRecord? = null,
)
