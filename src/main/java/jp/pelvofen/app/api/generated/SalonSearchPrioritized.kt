/*
 * Describes one salon search call as a path string, a typed request body, a response wrapper and a
 * parallel validation body. The api and validationApi getters each pair the same endpoint constant
 * with a handler, so both target one path. A caller fills Request, whose fields are all optional
 * and default to null. The NBApi built here decodes the reply with Response's generated serializer
 * into a list of salon records. ValidationRequest repeats Request's fields under identical wire
 * keys, tags each one with CheckItem, and goes to ValidationApi instead.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The suppressed inspections only silence IDE warnings about unused members and members that could
 * be private. They change nothing in compilation or serialization.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
object SalonSearchPrioritized {
    /**
     * Compile-time constant read by both getters below, so changing it moves the request and its
     * validation counterpart together.
     */
    const val endpoint = "salon/search/prioritized"

    /**
     * A custom getter, so every read constructs a fresh NBApi rather than returning a cached one;
     * holding the returned value avoids repeated construction. The only serializer passed is
     * Response's, which ties decoding of the reply to Response's shape.
     */
    val api: NBApi<Request, Response>
        get() = NBApi(endpoint, Response.serializer())

    /**
     * Also rebuilt on each read. It takes just the endpoint and no serializer, and it is typed to
     * ValidationRequest rather than Request.
     */
    val validationApi: ValidationApi<ValidationRequest>
        get() = ValidationApi(endpoint)

    /**
     * Every property is nullable with a null default, so a caller may set any subset of filters,
     * including none. SerialName maps each camelCase property to its snake_case JSON key, so
     * renaming a Kotlin property leaves the wire format alone, but editing a SerialName changes
     * it. Most collections are Sets, which drop duplicates: setOf(3, 3) sends one id.
     * reservableTimeRanges is a List, so it keeps order and repeats. cityIds and geoPoints hold
     * Strings, while the other id sets hold Ints. Each paymentMethodIds entry is an Either of a
     * special tag or a plain Int.
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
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
        val reservableTimes: Set<@Serializable(with = CoreModelsSalonsBasicEventTime.Serializer::class) CoreModelsSalonsBasicEventTime>? = null,
        @SerialName("reservable_datetimes")
        val reservableDatetimes: Set<@Serializable(with = NBDatetimeSerializer::class) NBDatetime>? = null,
        @SerialName("reservable_time_ranges")
        val reservableTimeRanges: List<ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange>? = null,
        @SerialName("keyword")
        val keyword: String? = null,
        @SerialName("feature_ids")
        val featureIds: Set<Int>? = null,
        @SerialName("budget_ids")
        val budgetIds: Set<@Serializable(with = CoreModelsSalonsBasicSalonBudget.Serializer::class) CoreModelsSalonsBasicSalonBudget>? = null,
        @SerialName("menu_category_ids")
        val menuCategoryIds: Set<Int>? = null,
        @SerialName("gel_ids")
        val gelIds: Set<Int>? = null,
        @SerialName("payment_method_ids")
        val paymentMethodIds: Set<Either<@Serializable(with = ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.Serializer::class) ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>>? = null,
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
        @Serializable(with = CoreModelsSalonsBasicSalonAcceptableCustomers.Serializer::class)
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
        @Serializable(with = CoreSearchSalonSalonSearchOrder.Serializer::class)
        val order: CoreSearchSalonSalonSearchOrder? = null,
        @SerialName("limit")
        val limit: Int? = null
    ) : Requestable

    /**
     * data has no default, so under kotlinx.serialization a reply without the data key fails to
     * decode instead of yielding an empty list. An empty JSON array does decode to an empty list.
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    @Serializable
    class Response(
        val data: List<ServicesSalonsRecordSalonRecord>
    )

    /**
     * Mirrors Request field for field, in the same order, with the same types, defaults and
     * element serializers, and each CheckItem filedName repeats the property's SerialName. Adding,
     * renaming or retyping a field in one class but not the other makes the two bodies disagree
     * about the same endpoint's parameters.
     */
    @Suppress("unused", "MemberVisibilityCanBePrivate")
    @Serializable
    class ValidationRequest(
        @CheckItem(filedName = "pref_ids")
        @SerialName("pref_ids")
        val prefIds: Set<Int>? = null,
        @CheckItem(filedName = "major_city_ids")
        @SerialName("major_city_ids")
        val majorCityIds: Set<Int>? = null,
        @CheckItem(filedName = "city_ids")
        @SerialName("city_ids")
        val cityIds: Set<String>? = null,
        @CheckItem(filedName = "station_ids")
        @SerialName("station_ids")
        val stationIds: Set<Int>? = null,
        @CheckItem(filedName = "geo_points")
        @SerialName("geo_points")
        val geoPoints: Set<String>? = null,
        @CheckItem(filedName = "reservable_dates")
        @SerialName("reservable_dates")
        val reservableDates: Set<String>? = null,
        @CheckItem(filedName = "reservable_times")
        @SerialName("reservable_times")
        val reservableTimes: Set<@Serializable(with = CoreModelsSalonsBasicEventTime.Serializer::class) CoreModelsSalonsBasicEventTime>? = null,
        @CheckItem(filedName = "reservable_datetimes")
        @SerialName("reservable_datetimes")
        val reservableDatetimes: Set<@Serializable(with = NBDatetimeSerializer::class) NBDatetime>? = null,
        @CheckItem(filedName = "reservable_time_ranges")
        @SerialName("reservable_time_ranges")
        val reservableTimeRanges: List<ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange>? = null,
        @CheckItem(filedName = "keyword")
        @SerialName("keyword")
        val keyword: String? = null,
        @CheckItem(filedName = "feature_ids")
        @SerialName("feature_ids")
        val featureIds: Set<Int>? = null,
        @CheckItem(filedName = "budget_ids")
        @SerialName("budget_ids")
        val budgetIds: Set<@Serializable(with = CoreModelsSalonsBasicSalonBudget.Serializer::class) CoreModelsSalonsBasicSalonBudget>? = null,
        @CheckItem(filedName = "menu_category_ids")
        @SerialName("menu_category_ids")
        val menuCategoryIds: Set<Int>? = null,
        @CheckItem(filedName = "gel_ids")
        @SerialName("gel_ids")
        val gelIds: Set<Int>? = null,
        @CheckItem(filedName = "payment_method_ids")
        @SerialName("payment_method_ids")
        val paymentMethodIds: Set<Either<@Serializable(with = ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag.Serializer::class) ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>>? = null,
        @CheckItem(filedName = "can_pay_online")
        @SerialName("can_pay_online")
        val canPayOnline: Boolean? = null,
        @CheckItem(filedName = "can_pay_locally")
        @SerialName("can_pay_locally")
        val canPayLocally: Boolean? = null,
        @CheckItem(filedName = "specialty_ids")
        @SerialName("specialty_ids")
        val specialtyIds: Set<Int>? = null,
        @CheckItem(filedName = "experience_ids")
        @SerialName("experience_ids")
        val experienceIds: Set<Int>? = null,
        @CheckItem(filedName = "certification_ids")
        @SerialName("certification_ids")
        val certificationIds: Set<Int>? = null,
        @CheckItem(filedName = "prefer_instant_reservation")
        @SerialName("prefer_instant_reservation")
        val preferInstantReservation: Boolean? = null,
        @CheckItem(filedName = "acceptable_customers")
        @SerialName("acceptable_customers")
        @Serializable(with = CoreModelsSalonsBasicSalonAcceptableCustomers.Serializer::class)
        val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers? = null,
        @CheckItem(filedName = "reservable_only")
        @SerialName("reservable_only")
        val reservableOnly: Boolean? = null,
        @CheckItem(filedName = "reachable")
        @SerialName("reachable")
        val reachable: Boolean? = null,
        @CheckItem(filedName = "include_basic_salons")
        @SerialName("include_basic_salons")
        val includeBasicSalons: Boolean? = null,
        @CheckItem(filedName = "check_in")
        @SerialName("check_in")
        val checkIn: Boolean? = null,
        @CheckItem(filedName = "has_job_post")
        @SerialName("has_job_post")
        val hasJobPost: Boolean? = null,
        @CheckItem(filedName = "bookmarked")
        @SerialName("bookmarked")
        val bookmarked: Boolean? = null,
        @CheckItem(filedName = "order")
        @SerialName("order")
        @Serializable(with = CoreSearchSalonSalonSearchOrder.Serializer::class)
        val order: CoreSearchSalonSalonSearchOrder? = null,
        @CheckItem(filedName = "limit")
        @SerialName("limit")
        val limit: Int? = null
    ) : Requestable
}
