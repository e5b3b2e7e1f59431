/*
 * Describes one photo search call against the "photo/search" path as a set of serializable types
 * plus two accessors that build API objects for it. A caller fills a Request, whose nullable
 * fields are written under snake_case JSON keys, and sends it through api, which decodes the reply
 * into Response. ValidationRequest carries the same fields, each tagged with CheckItem, and is
 * paired with validationApi on the same endpoint. No state is kept between calls, since both
 * accessors read only the constant endpoint.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 写真を検索
 */
object PhotoSearch {

    /**
     * A custom getter, so every read builds a new NBApi instead of reusing one. The request type
     * comes only from this declared type, because the constructor receives just the endpoint and
     * the response serializer.
     */
    val api: NBApi<Request, Response> get() {
        return NBApi(endpoint, Response.serializer())
    }

    /**
     * Also rebuilt on each read, and pointed at the same endpoint as api, so validation and the
     * real call target one path.
     */
    val validationApi: ValidationApi<ValidationRequest> get() {
        return ValidationApi(endpoint)
    }

    /**
     * Every field is nullable and defaults to null, so a caller sets only the filters it needs.
     * Whether unset fields are left out of the JSON or written as null depends on the
     * encodeDefaults and explicitNulls settings of the Json instance that encodes it. SerialName
     * maps each camelCase property to its wire key, for example minLikeCount to min_like_count.
     * Fields such as order, tags and limit already match their keys and carry no SerialName.
     */
    @Serializable
    class Request
    (
        val order: CoreSearchPhotoPhotoSearchOrder? = null,
        @SerialName("date_from") val dateFrom: NBDatetime? = null,
        @SerialName("date_to") val dateTo: NBDatetime? = null,
        @SerialName("min_like_count") val minLikeCount: Int? = null,
        @SerialName("max_like_count") val maxLikeCount: Int? = null,
        @SerialName("price_from")val priceFrom: Int? = null,
        @SerialName("price_to")val priceTo: Int? = null,
        val part: CoreSearchPhotoPart? = null,
        val tags: Set<Int>? = null,
        val salons: Set<Int>? = null,
        @SerialName("exclude_salons") val excludeSalons: Set<Int>? = null,
        val menus: Set<Int>? = null,
        val reservable: Boolean? = null,
        val users: Set<Int>? = null,
        @SerialName("exclude_users") val excludeUsers: Set<Int>? = null,
        @SerialName("ec_product") val ecProduct: Int? = null,
        @SerialName("exclude_ec_product") val excludeEcProduct: Int? = null,
        val keyword: String? = null,
        val phrases: List<String>? = null,
        @SerialName("exclude_phrases") val excludePhrases: List<String>? = null,
        val exclude: Set<Int>? = null,
        @SerialName("geo_point") val geoPoint: ServicesRecordsAreaGeoLocationRecord? = null,
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @SerialName("only_liked") val onlyLiked: Boolean? = null,
        @SerialName("only_following") val onlyFollowing: Boolean? = null,
        @SerialName("has_video") val hasVideo: Boolean? = null,
        @SerialName("first_media_is_video") val firstMediaIsVideo: Boolean? = null,
        @SerialName("has_ec_products") val hasEcProducts: Boolean? = null,
        @SerialName("has_recipe_products") val hasRecipeProducts: Boolean? = null,
        @SerialName("has_recipe_instructions") val hasRecipeInstructions: Boolean? = null,
        @SerialName("has_recipe") val hasRecipe: Boolean? = null,
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        val limit: Int? = null,
        @SerialName("with_ads") val withAds: Boolean? = null,
    ) : Requestable

    /**
     * data has no default, so decoding fails with a missing-field error when the reply lacks a
     * "data" key.
     */
    @Serializable
    class Response
    (
        val data: ServicesPhotosRecordPhotoRecordForScrollingWithCount,
    )

    /**
     * Mirrors Request field for field, with the same types, defaults and wire keys. Each CheckItem
     * repeats the snake_case key of the SerialName beside it, so renaming a field means changing
     * both strings and the matching Request field.
     */
    @Serializable
    class ValidationRequest
    (
        @CheckItem(filedName = "order") val order: CoreSearchPhotoPhotoSearchOrder? = null,
        @CheckItem(filedName = "date_from")
        @SerialName("date_from") val dateFrom: NBDatetime? = null,
        @CheckItem(filedName = "date_to")
        @SerialName("date_to") val dateTo: NBDatetime? = null,
        @CheckItem(filedName = "min_like_count")
        @SerialName("min_like_count") val minLikeCount: Int? = null,
        @CheckItem(filedName = "max_like_count")
        @SerialName("max_like_count") val maxLikeCount: Int? = null,
        @CheckItem(filedName = "price_from")
        @SerialName("price_from") val priceFrom: Int? = null,
        @CheckItem(filedName = "price_to")
        @SerialName("price_to") val priceTo: Int? = null,
        @CheckItem(filedName = "part") val part: CoreSearchPhotoPart? = null,
        @CheckItem(filedName = "tags") val tags: Set<Int>? = null,
        @CheckItem(filedName = "salons") val salons: Set<Int>? = null,
        @CheckItem(filedName = "exclude_salons")
        @SerialName("exclude_salons") val excludeSalons: Set<Int>? = null,
        @CheckItem(filedName = "menus") val menus: Set<Int>? = null,
        @CheckItem(filedName = "reservable") val reservable: Boolean? = null,
        @CheckItem(filedName = "users") val users: Set<Int>? = null,
        @CheckItem(filedName = "exclude_users")
        @SerialName("exclude_users") val excludeUsers: Set<Int>? = null,
        @CheckItem(filedName = "ec_product")
        @SerialName("ec_product") val ecProduct: Int? = null,
        @CheckItem(filedName = "exclude_ec_product")
        @SerialName("exclude_ec_product") val excludeEcProduct: Int? = null,
        @CheckItem(filedName = "keyword") val keyword: String? = null,
        @CheckItem(filedName = "phrases") val phrases: List<String>? = null,
        @CheckItem(filedName = "exclude_phrases")
        @SerialName("exclude_phrases") val excludePhrases: List<String>? = null,
        @CheckItem(filedName = "exclude") val exclude: Set<Int>? = null,
        @CheckItem(filedName = "geo_point")
        @SerialName("geo_point") val geoPoint: ServicesRecordsAreaGeoLocationRecord? = null,
        @CheckItem(filedName = "apply_timeline_filter")
        @SerialName("apply_timeline_filter") val applyTimelineFilter: Boolean? = null,
        @CheckItem(filedName = "only_liked")
        @SerialName("only_liked") val onlyLiked: Boolean? = null,
        @CheckItem(filedName = "only_following")
        @SerialName("only_following") val onlyFollowing: Boolean? = null,
        @CheckItem(filedName = "has_video")
        @SerialName("has_video") val hasVideo: Boolean? = null,
        @CheckItem(filedName = "first_media_is_video")
        @SerialName("first_media_is_video") val firstMediaIsVideo: Boolean? = null,
        @CheckItem(filedName = "has_ec_products")
        @SerialName("has_ec_products") val hasEcProducts: Boolean? = null,
        @CheckItem(filedName = "has_recipe_products")
        @SerialName("has_recipe_products") val hasRecipeProducts: Boolean? = null,
        @CheckItem(filedName = "has_recipe_instructions")
        @SerialName("has_recipe_instructions") val hasRecipeInstructions: Boolean? = null,
        @CheckItem(filedName = "has_recipe")
        @SerialName("has_recipe") val hasRecipe: Boolean? = null,
        @CheckItem(filedName = "scrolling_key")
        @SerialName("scrolling_key") val scrollingKey: String? = null,
        @CheckItem(filedName = "limit") val limit: Int? = null,
        @CheckItem(filedName = "with_ads")
        @SerialName("with_ads") val withAds: Boolean? = null,
    ) : Requestable

    /**
     * A compile-time constant, inlined wherever it is read; both accessors above use it.
     */
    const val endpoint = "photo/search"
}
