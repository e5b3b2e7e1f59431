/*
 * Holds article search filters and turns them into a URL query string through formatUrl. Each set
 * field adds one repeated key=value pair per element, in the set's insertion order. Nullable flags
 * and order add a pair only when set. Only keyword is percent-encoded; all other values are
 * written in their plain string form.
 */
package jp.pelvofen.app.model.artilcles

import java.io.Serializable
import java.net.URLEncoder
import jp.pelvofen.app.api.generated.ServicesArticleBaseSearchArticleBaseRequestQueryField
import jp.pelvofen.app.model.Order

class SearchArticlesConditions : Serializable {
    var keyword: String = ""
    var size: Int? = null
    var queryFields: MutableSet<ServicesArticleBaseSearchArticleBaseRequestQueryField> = mutableSetOf()
    var spaceIds: MutableSet<Int> = mutableSetOf()
    var spacePaths: MutableSet<String> = mutableSetOf()
    var tagIds: MutableSet<Int> = mutableSetOf()
    var tagValues: MutableSet<String> = mutableSetOf()
    var available: Boolean? = null
    var authorIds: MutableSet<Int> = mutableSetOf()
    var contributorIds: MutableSet<Int> = mutableSetOf()
    var photoTagIds: MutableSet<Int> = mutableSetOf()
    var photoIds: MutableSet<Int> = mutableSetOf()
    var order: Order? = null
    var bookmarked: Boolean? = null
    var categories: MutableSet<Int> = mutableSetOf()
    val categoryCodes: MutableSet<String> = mutableSetOf()
    var writerIds: MutableSet<Int> = mutableSetOf()
    var salonIds: MutableSet<Int> = mutableSetOf()
    var userIds: MutableSet<Int> = mutableSetOf()
    var excludeIds: MutableSet<Int> = mutableSetOf()
    var albumIds: MutableSet<Int> = mutableSetOf()
    var ecProductIds: MutableSet<Int> = mutableSetOf()
    var prFlag: Boolean? = null


    /**
     * Rebuilt on every read. For example, keyword "a b", size 20 and tagIds {3, 5} give
     * "keyword=a+b&size=20&tag_ids=3&tag_ids=5". The fixed order of the appends decides the
     * parameter order.
     */
    val formatUrl: String
        get() {
            val builder = StringBuilder()

            if (keyword.isNotEmpty()) {
                builder.append("&keyword=${URLEncoder.encode(keyword, "UTF-8")}")
            }
            // A null, zero or negative size is left out of the query.
            size?.takeIf { it > 0 }?.let { builder.append("&size=$it") }
            // Query fields are written by their label, not their enum name.
            queryFields.forEach { builder.append("&query_fields=${it.label}") }
            spaceIds.forEach { builder.append("&space_ids=$it") }
            spacePaths.forEach { builder.append("&space_paths=$it") }
            tagIds.forEach { builder.append("&tag_ids=$it") }
            tagValues.forEach { builder.append("&tag_values=$it") }
            available?.let { builder.append("&available=$it") }
            authorIds.forEach { builder.append("&author_ids=$it") }
            contributorIds.forEach { builder.append("&contributor_ids=$it") }
            photoTagIds.forEach { builder.append("&photo_tag_ids=$it") }
            order?.let { builder.append("&order=${it.value}") }
            bookmarked?.let { builder.append("&bookmarked=$it") }
            categories.forEach { builder.append("&category_ids=$it") }
            writerIds.forEach { builder.append("&writer_ids=$it") }
            salonIds.forEach { builder.append("&salon_ids=$it") }
            userIds.forEach { builder.append("&user_ids=$it") }
            excludeIds.forEach { builder.append("&exclude_ids=$it") }
            categoryCodes.forEach { builder.append("&category_codes=$it") }

            // Every pair is appended with a leading '&', so dropping the first character gives the
            // query string. With no filters set, the result is an empty string.
            val url = builder.toString()
            // Drop the leading '&'
            return if (url.isEmpty()) url else url.substring(1, url.length)
        }
}
