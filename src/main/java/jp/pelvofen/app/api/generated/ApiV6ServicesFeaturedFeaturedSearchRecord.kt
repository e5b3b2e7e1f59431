/*
 * Models one featured search entry decoded from JSON with kotlinx.serialization.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON field open_datetime is decoded into openDatetime through NBDatetimeSerializer.
 */
@Serializable
data class ApiV6ServicesFeaturedFeaturedSearchRecord(
    val id: Int,
    val title: String,
    val keyword: String,
    @SerialName("open_datetime")
    @Serializable(with = NBDatetimeSerializer::class)
    val openDatetime: NBDatetime,
)
