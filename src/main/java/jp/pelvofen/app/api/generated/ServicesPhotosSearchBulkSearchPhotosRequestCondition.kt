/*
 * Describes one condition of a bulk photo search as a serializable value, covering filters on
 * date, like count, price, tags, salons, menus, users, products, text, location and media, plus
 * order, scrollingKey and limit.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so callers set only the filters they need, and with a default
 * Json instance properties left at null are not written. SerialName maps camelCase names to
 * snake_case keys, for example minLikeCount to min_like_count. Set fields drop duplicate ids
 * before encoding, while phrases lists keep them. The class checks nothing, so pairs such as
 * priceFrom and priceTo are sent exactly as given.
 */
@Serializable
data class ServicesPhotosSearchBulkSearchPhotosRequestCondition(
    val order: CoreSearchPhotoPhotoSearchOrder? = null,
    @SerialName("date_from") val dateFrom: NBDatetime? = null,
    @SerialName("date_to") val dateTo: NBDatetime? = null,
    @SerialName("min_like_count") val minLikeCount: Int? = null,
    @SerialName("max_like_count") val maxLikeCount: Int? = null,
    @SerialName("price_from") val priceFrom: Int? = null,
    @SerialName("price_to") val priceTo: Int? = null,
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
    @SerialName("user_id") val userId: Int? = null,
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
    @SerialName("scrolling_key") val scrollingKey: Int? = null,
    val limit: Int? = null
)
