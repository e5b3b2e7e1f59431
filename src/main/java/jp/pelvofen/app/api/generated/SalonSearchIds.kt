/*
 * Describes one salon search call whose reply is a list of integers, and pairs two request shapes
 * with a single endpoint path. Request and ValidationRequest carry the same optional filters under
 * the same JSON keys. ValidationRequest also tags every field with a CheckItem whose argument
 * repeats that field's key. The api getter builds an NBApi typed by Request and Response from the
 * endpoint and Response's serializer. The validationApi getter builds a ValidationApi typed by
 * ValidationRequest over that same endpoint, so both shapes stay tied to one path.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The object keeps no mutable state. Its only members are nested types, a constant and two getters
 * that build a new value on each read.
 */
object SalonSearchIds {
    /**
     * Every property defaults to null, so a key missing from the decoded JSON becomes null instead
     * of making decoding fail. Each CheckItem argument repeats its property's SerialName, so
     * renaming a key means changing both strings together to keep them matching. The Set-typed
     * filters collapse repeated values; for example, pref_ids [13, 13, 27] decodes to a set of two
     * elements. reservable_time_ranges is a List, so it keeps both order and repeats.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("pref_ids")
        @CheckItem("pref_ids")
        val prefIds: Set<Int>? = null,

        @SerialName("major_city_ids")
        @CheckItem("major_city_ids")
        val majorCityIds: Set<Int>? = null,

        @SerialName("city_ids")
        @CheckItem("city_ids")
        val cityIds: Set<String>? = null,

        @SerialName("station_ids")
        @CheckItem("station_ids")
        val stationIds: Set<Int>? = null,

        @SerialName("geo_points")
        @CheckItem("geo_points")
        val geoPoints: Set<String>? = null,

        @SerialName("reservable_dates")
        @CheckItem("reservable_dates")
        val reservableDates: Set<String>? = null,

        @SerialName("reservable_times")
        @CheckItem("reservable_times")
        val reservableTimes: Set<CoreModelsSalonsBasicEventTime>? = null,

        @SerialName("reservable_datetimes")
        @CheckItem("reservable_datetimes")
        val reservableDatetimes: Set<NBDatetime>? = null,

        @SerialName("reservable_time_ranges")
        @CheckItem("reservable_time_ranges")
        val reservableTimeRanges: List<ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange>? = null,

        @SerialName("keyword")
        @CheckItem("keyword")
        val keyword: String? = null,

        @SerialName("feature_ids")
        @CheckItem("feature_ids")
        val featureIds: Set<Int>? = null,

        @SerialName("budget_ids")
        @CheckItem("budget_ids")
        val budgetIds: Set<CoreModelsSalonsBasicSalonBudget>? = null,

        @SerialName("menu_category_ids")
        @CheckItem("menu_category_ids")
        val menuCategoryIds: Set<Int>? = null,

        @SerialName("gel_ids")
        @CheckItem("gel_ids")
        val gelIds: Set<Int>? = null,

        @SerialName("payment_method_ids")
        @CheckItem("payment_method_ids")
        val paymentMethodIds: Set<Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>>? = null,

        @SerialName("can_pay_online")
        @CheckItem("can_pay_online")
        val canPayOnline: Boolean? = null,

        @SerialName("can_pay_locally")
        @CheckItem("can_pay_locally")
        val canPayLocally: Boolean? = null,

        @SerialName("specialty_ids")
        @CheckItem("specialty_ids")
        val specialtyIds: Set<Int>? = null,

        @SerialName("experience_ids")
        @CheckItem("experience_ids")
        val experienceIds: Set<Int>? = null,

        @SerialName("certification_ids")
        @CheckItem("certification_ids")
        val certificationIds: Set<Int>? = null,

        @SerialName("prefer_instant_reservation")
        @CheckItem("prefer_instant_reservation")
        val preferInstantReservation: Boolean? = null,

        @SerialName("acceptable_customers")
        @CheckItem("acceptable_customers")
        val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers? = null,

        @SerialName("reservable_only")
        @CheckItem("reservable_only")
        val reservableOnly: Boolean? = null,

        @SerialName("reachable")
        @CheckItem("reachable")
        val reachable: Boolean? = null,

        @SerialName("include_basic_salons")
        @CheckItem("include_basic_salons")
        val includeBasicSalons: Boolean? = null,

        @SerialName("check_in")
        @CheckItem("check_in")
        val checkIn: Boolean? = null,

        @SerialName("has_job_post")
        @CheckItem("has_job_post")
        val hasJobPost: Boolean? = null,

        @SerialName("bookmarked")
        @CheckItem("bookmarked")
        val bookmarked: Boolean? = null,

        @SerialName("order")
        @CheckItem("order")
        val order: CoreSearchSalonSalonSearchOrder? = null,
    ) : Requestable

    /**
     * Holds the same properties, types, keys and null defaults as ValidationRequest, only without
     * CheckItem. Adding or changing a filter in one class needs the same change in the other, or
     * the two shapes stop describing the same search.
     */
    @Serializable
    class Request(
        @SerialName("pref_ids")
        val prefIds: Set<Int>? = null,

        @SerialName("major_city_ids")
        val majorCityIds: Set<Int>? = null,

        @SerialName("city_ids")
        val cityIds: Set<String>? = null,

        @SerialName("station_ids")
        val stationIds: Set<Int>? = null,

        @SerialName("geo_points")
        val geoPoints: Set<String>? = null,

        @SerialName("reservable_dates")
        val reservableDates: Set<String>? = null,

        @SerialName("reservable_times")
        val reservableTimes: Set<CoreModelsSalonsBasicEventTime>? = null,

        @SerialName("reservable_datetimes")
        val reservableDatetimes: Set<NBDatetime>? = null,

        @SerialName("reservable_time_ranges")
        val reservableTimeRanges: List<ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange>? = null,

        @SerialName("keyword")
        val keyword: String? = null,

        @SerialName("feature_ids")
        val featureIds: Set<Int>? = null,

        @SerialName("budget_ids")
        val budgetIds: Set<CoreModelsSalonsBasicSalonBudget>? = null,

        @SerialName("menu_category_ids")
        val menuCategoryIds: Set<Int>? = null,

        @SerialName("gel_ids")
        val gelIds: Set<Int>? = null,

        @SerialName("payment_method_ids")
        val paymentMethodIds: Set<Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>>? = null,

        @SerialName("can_pay_online")
        val canPayOnline: Boolean? = null,

        @SerialName("can_pay_locally")
        val canPayLocally: Boolean? = null,

        @SerialName("specialty_ids")
        val specialtyIds: Set<Int>? = null,

        @SerialName("experience_ids")
        val experienceIds: Set<Int>? = null,

        @SerialName("certification_ids")
        val certificationIds: Set<Int>? = null,

        @SerialName("prefer_instant_reservation")
        val preferInstantReservation: Boolean? = null,

        @SerialName("acceptable_customers")
        val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers? = null,

        @SerialName("reservable_only")
        val reservableOnly: Boolean? = null,

        @SerialName("reachable")
        val reachable: Boolean? = null,

        @SerialName("include_basic_salons")
        val includeBasicSalons: Boolean? = null,

        @SerialName("check_in")
        val checkIn: Boolean? = null,

        @SerialName("has_job_post")
        val hasJobPost: Boolean? = null,

        @SerialName("bookmarked")
        val bookmarked: Boolean? = null,

        @SerialName("order")
        val order: CoreSearchSalonSalonSearchOrder? = null,
    ) : Requestable

    /**
     * data has no default, so decoding fails when the key is absent. An empty JSON array decodes
     * to an empty list.
     */
    @Serializable
    class Response(
        val `data`: List<Int>,
    )

    /**
     * As a const, this path is fixed at compile time. Both api and validationApi read it, so
     * changing it here moves the normal call and the validation call together.
     */
    const val endpoint = "salon/search/ids"
    /**
     * This custom getter has no backing field, so every read constructs a new NBApi. Only the
     * endpoint and Response's serializer are passed in; Request appears only as a type argument.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(
            endpoint,
            Response.serializer(),
        )

    /**
     * Every read also constructs a new ValidationApi, built from nothing but the shared endpoint
     * and typed by ValidationRequest.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)
}
