/*
 * Serializable record of two NBDatetime values, deadline and at, each encoded and decoded through
 * NBDatetimeSerializer.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.Serializable

@Serializable
data class ServicesCommerceMiscEcShippingDatetimeRecord(
    @Serializable(with = NBDatetimeSerializer::class) val deadline: NBDatetime,
    @Serializable(with = NBDatetimeSerializer::class) val at: NBDatetime,
)
