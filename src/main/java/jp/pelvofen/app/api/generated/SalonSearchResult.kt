/*
 * Describes one server call at the path held in endpoint. Request carries the search filters,
 * Response decodes the reply, and api pairs the path with Response's serializer so a caller can
 * send a Request and get typed data back. ValidationRequest repeats every Request field with a
 * CheckItem tag and is tied to the same path through validationApi. The object keeps no state
 * between calls: it holds one constant and builds its api values on demand.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object SalonSearchResult {
    /**
     * Shared by api and validationApi, so changing it moves both calls to the new path at once.
     */
    const val endpoint = "salon/search/result"

    /**
     * Every field is nullable with a null default, so a caller sets only the filters it needs,
     * e.g. Request(keyword = "x", limit = 20). Whether null fields are written as JSON nulls or
     * left out depends on the Json instance's encodeDefaults and explicitNulls settings. Set-typed
     * filters drop duplicate values, while reservableTimeRanges is a List and keeps order and
     * repeats. keyword, reachable, bookmarked, order and limit have no SerialName, so their JSON
     * keys are the property names themselves.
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
        @SerialName("check_in") val checkIn: Boolean? = null,
        @SerialName("has_job_post") val hasJobPost: Boolean? = null,
        val bookmarked: Boolean? = null,
        val order: CoreSearchSalonSalonSearchOrder? = null,
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        val limit: Int? = null,
    ) : Requestable

    /**
     * data is non-null and has no default, so a reply without a data key fails to decode with a
     * MissingFieldException rather than yielding an empty result.
     */
    @Serializable
    class Response(
        val data: ServicesSalonsRecordSalonRecordForScrollingWithCount,
    )

    /**
     * Uses a custom getter, so each access builds a new NBApi from endpoint and Response's
     * serializer and nothing is cached.
     */
    val api: NBApi<Request, Response> get() = NBApi(endpoint, Response.serializer())
    /**
     * Also rebuilt on every access and typed to ValidationRequest. Unlike api, it is given only
     * the endpoint and no response serializer.
     */
    val validationApi: ValidationApi<ValidationRequest> get() = ValidationApi(endpoint)

    /**
     * Lists the same 31 fields as Request in the same order, each with the same JSON key and a
     * CheckItem whose filedName equals that key. For the five fields without SerialName, the
     * filedName equals the property name. A field added to or renamed in Request needs the same
     * change here, with a matching CheckItem, or the two classes will no longer describe the same
     * request body for the shared endpoint.
     */
    @Serializable
    class ValidationRequest(
        @SerialName("pref_ids")
        @CheckItem(filedName = "pref_ids")
        val prefIds: Set<Int>? = null,
        @SerialName("major_city_ids")
        @CheckItem(filedName = "major_city_ids")
        val majorCityIds: Set<Int>? = null,
        @SerialName("city_ids")
        @CheckItem(filedName = "city_ids")
        val cityIds: Set<String>? = null,
        @SerialName("station_ids")
        @CheckItem(filedName = "station_ids")
        val stationIds: Set<Int>? = null,
        @SerialName("geo_points")
        @CheckItem(filedName = "geo_points")
        val geoPoints: Set<String>? = null,
        @SerialName("reservable_dates")
        @CheckItem(filedName = "reservable_dates")
        val reservableDates: Set<String>? = null,
        @SerialName("reservable_times")
        @CheckItem(filedName = "reservable_times")
        val reservableTimes: Set<CoreModelsSalonsBasicEventTime>? = null,
        @SerialName("reservable_datetimes")
        @CheckItem(filedName = "reservable_datetimes")
        val reservableDatetimes: Set<NBDatetime>? = null,
        @SerialName("reservable_time_ranges")
        @CheckItem(filedName = "reservable_time_ranges")
        val reservableTimeRanges: List<ServicesSalonsSearchShared_conditionReservableTimingConditionsReservableTimeRange>? = null,
        @CheckItem(filedName = "keyword")
        val keyword: String? = null,
        @SerialName("feature_ids")
        @CheckItem(filedName = "feature_ids")
        val featureIds: Set<Int>? = null,
        @SerialName("budget_ids")
        @CheckItem(filedName = "budget_ids")
        val budgetIds: Set<CoreModelsSalonsBasicSalonBudget>? = null,
        @SerialName("menu_category_ids")
        @CheckItem(filedName = "menu_category_ids")
        val menuCategoryIds: Set<Int>? = null,
        @SerialName("gel_ids")
        @CheckItem(filedName = "gel_ids")
        val gelIds: Set<Int>? = null,
        @SerialName("payment_method_ids")
        @CheckItem(filedName = "payment_method_ids")
        val paymentMethodIds: Set<Either<ServicesSalonsSearchShared_conditionPaymentMethodSpecialTag, Int>>? = null,
        @SerialName("can_pay_online")
        @CheckItem(filedName = "can_pay_online")
        val canPayOnline: Boolean? = null,
        @SerialName("can_pay_locally")
        @CheckItem(filedName = "can_pay_locally")
        val canPayLocally: Boolean? = null,
        @SerialName("specialty_ids")
        @CheckItem(filedName = "specialty_ids")
        val specialtyIds: Set<Int>? = null,
        @SerialName("experience_ids")
        @CheckItem(filedName = "experience_ids")
        val experienceIds: Set<Int>? = null,
        @SerialName("certification_ids")
        @CheckItem(filedName = "certification_ids")
        val certificationIds: Set<Int>? = null,
        @SerialName("prefer_instant_reservation")
        @CheckItem(filedName = "prefer_instant_reservation")
        val preferInstantReservation: Boolean? = null,
        @SerialName("acceptable_customers")
        @CheckItem(filedName = "acceptable_customers")
        val acceptableCustomers: CoreModelsSalonsBasicSalonAcceptableCustomers? = null,
        @SerialName("reservable_only")
        @CheckItem(filedName = "reservable_only")
        val reservableOnly: Boolean? = null,
        @CheckItem(filedName = "reachable")
        val reachable: Boolean? = null,
        @SerialName("include_basic_salons")
        @CheckItem(filedName = "include_basic_salons")
        val includeBasicSalons: Boolean? = null,
        @SerialName("check_in")
        @CheckItem(filedName = "check_in")
        val checkIn: Boolean? = null,
        @SerialName("has_job_post")
        @CheckItem(filedName = "has_job_post")
        val hasJobPost: Boolean? = null,
        @CheckItem(filedName = "bookmarked")
        val bookmarked: Boolean? = null,
        @CheckItem(filedName = "order")
        val order: CoreSearchSalonSalonSearchOrder? = null,
        @SerialName("scrolling_key")
        @CheckItem(filedName = "scrolling_key")
        val scrollingKey: String? = null,
        @CheckItem(filedName = "limit")
        val limit: Int? = null,
    ) : Requestable

}
