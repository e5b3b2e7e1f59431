/*
 * Serializable pair of required lat and lon Float coordinates.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesRecordsAreaGeoLocationRecord(
    val lat: Float,
    val lon: Float
)
