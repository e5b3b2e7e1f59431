/*
 * Binds the "article/search" endpoint to its request and response models. The object exposes two
 * API handles: one typed with Request and decoded through Response's serializer, and one typed
 * with ValidationRequest. Request carries search filters, each optional and null by default.
 * ValidationRequest repeats those fields and tags each with its wire name through CheckItem.
 * Response wraps a single record holding the scrolled results and their count.
 */
package jp.pelvofen.app.api.generated

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object ArticleSearch {
    /**
     * Both handles below read this one constant, so they always target the same path.
     */
    const val endpoint = "article/search"

    /**
     * A custom getter with no backing field, so each read constructs a new NBApi; callers that
     * want a single instance must keep the result themselves.
     */
    val api get() = NBApi<Request, Response>(endpoint, Response.serializer())
    /**
     * Like api, this builds a new ValidationApi on every access, for the same endpoint but typed
     * with ValidationRequest.
     */
    val validationApi get() = ValidationApi<ValidationRequest>(endpoint)

    /**
     * Every filter is nullable with a null default, so a caller sets only the filters it needs.
     * SerialName maps camelCase properties to snake_case keys, while keyword, bookmarked, order
     * and size keep their property names. Because the collections are Sets, duplicate ids collapse
     * before encoding.
     */
    @Serializable
    class Request(
        val keyword: String? = null,
        @SerialName("query_fields")
        val queryFields: Set<ServicesArticleBaseSearchArticleBaseRequestQueryField>? = null,
        @SerialName("exclude_ids")
        val excludeIds: Set<Int>? = null,
        @SerialName("space_ids")
        val spaceIds: Set<Int>? = null,
        @SerialName("space_paths")
        val spacePaths: Set<String>? = null,
        @SerialName("category_ids")
        val categoryIds: Set<Int>? = null,
        @SerialName("category_codes")
        val categoryCodes: Set<String>? = null,
        @SerialName("writer_ids")
        val writerIds: Set<Int>? = null,
        @SerialName("tag_ids")
        val tagIds: Set<Int>? = null,
        @SerialName("tag_values")
        val tagValues: Set<String>? = null,
        @SerialName("author_ids")
        val authorIds: Set<Int>? = null,
        @SerialName("contributor_ids")
        val contributorIds: Set<Int>? = null,
        @SerialName("photo_tag_ids")
        val photoTagIds: Set<Int>? = null,
        @SerialName("photo_ids")
        val photoIds: Set<Int>? = null,
        @SerialName("user_ids")
        val userIds: Set<Int>? = null,
        @SerialName("salon_ids")
        val salonIds: Set<Int>? = null,
        @SerialName("album_ids")
        val albumIds: Set<Int>? = null,
        @SerialName("ec_product_ids")
        val ecProductIds: Set<Int>? = null,
        @SerialName("pr_flag")
        val prFlag: Boolean? = null,
        val bookmarked: Boolean? = null,
        val order: ServicesArticleBaseSearchArticleBaseRequestOrder? = null,
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null,
        val size: Int? = null,
    ) : Requestable

    /**
     * data is non-null and has no default, so kotlinx.serialization throws when a response lacks
     * that key instead of yielding null.
     */
    @Serializable
    class Response(
        val data: ServicesArticleArticleRecordForScrollingWithCount,
    )

    /**
     * Each CheckItem value equals that field's serialized name, and the fields match Request one
     * for one. Adding a field to Request therefore needs the same field here, with matching
     * CheckItem and SerialName values.
     */
    @Serializable
    class ValidationRequest(
        @CheckItem("keyword")
        val keyword: String? = null,
        @CheckItem("query_fields")
        @SerialName("query_fields")
        val queryFields: Set<ServicesArticleBaseSearchArticleBaseRequestQueryField>? = null,
        @CheckItem("exclude_ids")
        @SerialName("exclude_ids")
        val excludeIds: Set<Int>? = null,
        @CheckItem("space_ids")
        @SerialName("space_ids")
        val spaceIds: Set<Int>? = null,
        @CheckItem("space_paths")
        @SerialName("space_paths")
        val spacePaths: Set<String>? = null,
        @CheckItem("category_ids")
        @SerialName("category_ids")
        val categoryIds: Set<Int>? = null,
        @CheckItem("category_codes")
        @SerialName("category_codes")
        val categoryCodes: Set<String>? = null,
        @CheckItem("writer_ids")
        @SerialName("writer_ids")
        val writerIds: Set<Int>? = null,
        @CheckItem("tag_ids")
        @SerialName("tag_ids")
        val tagIds: Set<Int>? = null,
        @CheckItem("tag_values")
        @SerialName("tag_values")
        val tagValues: Set<String>? = null,
        @CheckItem("author_ids")
        @SerialName("author_ids")
        val authorIds: Set<Int>? = null,
        @CheckItem("contributor_ids")
        @SerialName("contributor_ids")
        val contributorIds: Set<Int>? = null,
        @CheckItem("photo_tag_ids")
        @SerialName("photo_tag_ids")
        val photoTagIds: Set<Int>? = null,
        @CheckItem("photo_ids")
        @SerialName("photo_ids")
        val photoIds: Set<Int>? = null,
        @CheckItem("user_ids")
        @SerialName("user_ids")
        val userIds: Set<Int>? = null,
        @CheckItem("salon_ids")
        @SerialName("salon_ids")
        val salonIds: Set<Int>? = null,
        @CheckItem("album_ids")
        @SerialName("album_ids")
        val albumIds: Set<Int>? = null,
        @CheckItem("ec_product_ids")
        @SerialName("ec_product_ids")
        val ecProductIds: Set<Int>? = null,
        @CheckItem("pr_flag")
        @SerialName("pr_flag")
        val prFlag: Boolean? = null,
        @CheckItem("bookmarked")
        val bookmarked: Boolean? = null,
        @CheckItem("order")
        val order: ServicesArticleBaseSearchArticleBaseRequestOrder? = null,
        @CheckItem("scrolling_key")
        @SerialName("scrolling_key")
        val scrollingKey: Int? = null,
        @CheckItem("size")
        val size: Int? = null,
    ) : Requestable
}
