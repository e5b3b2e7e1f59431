/*
 * Describes the salon/search/practitioner/ids call. Request carries optional search filters, and
 * Response carries the integer ids that come back. api pairs the two under the shared endpoint
 * path, with the Response deserializer. ValidationRequest repeats every Request field, each with a
 * CheckItem annotation, and validationApi binds it to the same endpoint. Nothing is stored: each
 * accessor builds a fresh wrapper whenever it is read.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonSearchPractitionerIds {

    /**
     * Every filter is nullable with a null default, so a caller sets only the conditions it needs.
     * With encodeDefaults off, which is the kotlinx.serialization Json default, filters left null
     * are not encoded at all. Set-typed filters drop duplicates before sending: prefIds built from
     * 13, 13, 14 sends two ids. reservableTimeRanges is a List, so it keeps both order and
     * repeats. Each paymentMethodIds element is either a special tag or a plain Int. Properties
     * without SerialName, such as keyword, reachable and order, are sent under their Kotlin names.
     */
    @Serializable
    class Request(
        @SerialName("pref_ids") val prefIds: Set<Int>? = null,
        @SerialName("major_city_ids") val majorCityIds: Set<Int>? = null,
        @SerialName("city_ids") val cityIds: Set<String>? = null,
        @SerialName("station_ids") val stationIds: Set<Int>? = null,
        @SerialName("geo_points") val geoPoints: Set<String>? = null,
        @SerialName("reservable_dates") val reservableDates: Set<String>? = null,
        @SerialName("reservable_times") val reservableTimes: Set<CoreModelsSalonsBasicEventTime>? = null,
        @SerialName("reservable_datetimes") val reservableDatetimes: Set<NBDatetime>? = null,
        @SerialName("reservable_time_ranges") val reservableTimeRanges: List<ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange>? = null,
        val keyword: String? = null,
        @SerialName("feature_ids") val featureIds: Set<Int>? = null,
        @SerialName("budget_ids") val budgetIds: Set<CoreModelsSalonsBasicSalonBudget>? = null,
        @SerialName("menu_category_ids") val menuCategoryIds: Set<Int>? = null,
        @SerialName("gel_ids") val gelIds: Set<Int>? = null,
        @SerialName("payment_method_ids") val paymentMethodIds: Set<Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>>? = null,
        @SerialName("can_pay_online") val canPayOnline: Boolean? = null,
        @SerialName("can_pay_locally") val canPayLocally: Boolean? = null,
        @SerialName("specialty_ids") val specialtyIds: Set<Int>? = null,
        @SerialName("experience_ids") val experienceIds: Set<Int>? = null,
        @SerialName("certification_ids") val certificationIds: Set<Int>? = null,
        @SerialName("prefer_instant_reservation") val preferInstantReservation: Boolean? = null,
        @SerialName("acceptable_customers") val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers? = null,
        @SerialName("reservable_only") val reservableOnly: Boolean? = null,
        val reachable: Boolean? = null,
        @SerialName("include_basic_salons") val includeBasicSalons: Boolean? = null,
        @SerialName("out_of_offering") val outOfOffering: Boolean? = null,
        @SerialName("interested_photos") val interestedPhotos: Boolean? = null,
        val order: CoreSearchPractitionerPractitionerSearchOrder? = null,
    ): Requestable

    /**
     * data has no default, so decoding fails with a missing-field error when the reply lacks it.
     * An empty array decodes to an empty list.
     */
    @Serializable
    class Response(
        val data: List<Int>
    )

    /**
     * Kept as one constant so api and validationApi always target the same relative path, written
     * without a leading slash.
     */
    const val endpoint: String = "salon/search/practitioner/ids"
    /**
     * This is a getter, not a stored value. Each read constructs a new NBApi typed on Request and
     * Response. It passes Response.serializer() so that the reply body is decoded into Response.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())

    /**
     * Mirrors Request field for field, with the same types, defaults and wire names. Each
     * CheckItem string equals the wire key of its field, for example pref_ids for prefIds. A
     * filter added to or renamed in Request therefore has to be repeated here, with a matching
     * CheckItem string, to keep the two classes in step.
     */
    @Serializable
    class ValidationRequest(
        @field:CheckItem(filedName = "pref_ids")
        @SerialName("pref_ids") val prefIds: Set<Int>? = null,
        @field:CheckItem(filedName = "major_city_ids")
        @SerialName("major_city_ids") val majorCityIds: Set<Int>? = null,
        @field:CheckItem(filedName = "city_ids")
        @SerialName("city_ids") val cityIds: Set<String>? = null,
        @field:CheckItem(filedName = "station_ids")
        @SerialName("station_ids") val stationIds: Set<Int>? = null,
        @field:CheckItem(filedName = "geo_points")
        @SerialName("geo_points") val geoPoints: Set<String>? = null,
        @field:CheckItem(filedName = "reservable_dates")
        @SerialName("reservable_dates") val reservableDates: Set<String>? = null,
        @field:CheckItem(filedName = "reservable_times")
        @SerialName("reservable_times") val reservableTimes: Set<CoreModelsSalonsBasicEventTime>? = null,
        @field:CheckItem(filedName = "reservable_datetimes")
        @SerialName("reservable_datetimes") val reservableDatetimes: Set<NBDatetime>? = null,
        @field:CheckItem(filedName = "reservable_time_ranges")
        @SerialName("reservable_time_ranges") val reservableTimeRanges: List<ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange>? = null,
        @field:CheckItem(filedName = "keyword")
        val keyword: String? = null,
        @field:CheckItem(filedName = "feature_ids")
        @SerialName("feature_ids") val featureIds: Set<Int>? = null,
        @field:CheckItem(filedName = "budget_ids")
        @SerialName("budget_ids") val budgetIds: Set<CoreModelsSalonsBasicSalonBudget>? = null,
        @field:CheckItem(filedName = "menu_category_ids")
        @SerialName("menu_category_ids") val menuCategoryIds: Set<Int>? = null,
        @field:CheckItem(filedName = "gel_ids")
        @SerialName("gel_ids") val gelIds: Set<Int>? = null,
        @field:CheckItem(filedName = "payment_method_ids")
        @SerialName("payment_method_ids") val paymentMethodIds: Set<Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>>? = null,
        @field:CheckItem(filedName = "can_pay_online")
        @SerialName("can_pay_online") val canPayOnline: Boolean? = null,
        @field:CheckItem(filedName = "can_pay_locally")
        @SerialName("can_pay_locally") val canPayLocally: Boolean? = null,
        @field:CheckItem(filedName = "specialty_ids")
        @SerialName("specialty_ids") val specialtyIds: Set<Int>? = null,
        @field:CheckItem(filedName = "experience_ids")
        @SerialName("experience_ids") val experienceIds: Set<Int>? = null,
        @field:CheckItem(filedName = "certification_ids")
        @SerialName("certification_ids") val certificationIds: Set<Int>? = null,
        @field:CheckItem(filedName = "prefer_instant_reservation")
        @SerialName("prefer_instant_reservation") val preferInstantReservation: Boolean? = null,
        @field:CheckItem(filedName = "acceptable_customers")
        @SerialName("acceptable_customers") val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers? = null,
        @field:CheckItem(filedName = "reservable_only")
        @SerialName("reservable_only") val reservableOnly: Boolean? = null,
        @field:CheckItem(filedName = "reachable")
        val reachable: Boolean? = null,
        @field:CheckItem(filedName = "include_basic_salons")
        @SerialName("include_basic_salons") val includeBasicSalons: Boolean? = null,
        @field:CheckItem(filedName = "out_of_offering")
        @SerialName("out_of_offering") val outOfOffering: Boolean? = null,
        @field:CheckItem(filedName = "interested_photos")
        @SerialName("interested_photos") val interestedPhotos: Boolean? = null,
        @field:CheckItem(filedName = "order")
        val order: CoreSearchPractitionerPractitionerSearchOrder? = null,
    ): Requestable

    /**
     * Like api, this is rebuilt on each read. Unlike api, it receives only the endpoint and no
     * response serializer.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)
}
