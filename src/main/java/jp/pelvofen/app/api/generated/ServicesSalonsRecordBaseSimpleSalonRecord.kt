/*
 * Holds a salon summary that kotlinx.serialization decodes and encodes, nesting other generated
 * records for image, booking, city, stations and budget. SerialName maps snake_case keys to
 * camelCase properties, and taxIndication and lastReservationTimestamp go through their own
 * serializers.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with a null default may be missing from the input and then decode as null; every
 * other property must be present, or decoding fails.
 */
@Serializable
public data class ServicesSalonsRecordBaseSimpleSalonRecord(
    public val id: Int,
    public val name: String,
    public val image: NBImage,
    public val booking: ServicesSalonsRecordBaseSimpleSalonRecordBooking,
    public val address: String,
    public val city: ServicesRecordsAreaNestedCityRecord? = null,
    /**
     * nearest_station_id: The id of the nearest Station.
     */
    @SerialName("nearest_station_id")
    public val nearestStationId: Int? = null,
    public val stations: List<ServicesSalonsRecordBaseSalonStationRecord>,
    public val headline: String,
    public val budget: ServicesSalonsRecordBaseSimpleSalonRecordBudgetRecord? = null,
    @SerialName("tax_indication")
    @Serializable(with = UtilsTaxIndication.Serializer::class)
    public val taxIndication: UtilsTaxIndication,
    @SerialName("last_reservation_timestamp")
    @Serializable(with = NBDatetimeSerializer::class)
    public val lastReservationTimestamp: NBDatetime? = null,
)
