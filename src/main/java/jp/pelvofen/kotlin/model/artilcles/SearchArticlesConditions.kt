/*
 * Holds article search filters and turns them into a URL query string. Each element of a set or
 * list becomes its own repeated key, and null or empty filters are left out.
 */
package jp.pelvofen.kotlin.model.artilcles

import java.io.Serializable
import java.net.URLEncoder
import jp.pelvofen.kotlin.model.Order

class SearchArticlesConditions : Serializable {

    /**
     * Each entry's value is the text sent as a query_fields parameter.
     */
    enum class QueryField(val value: String) {
        TITLE("title"),
        DESCRIPTION("description"),
        CONTENT("content"),
        SALON_NAME("salon_name"),
        SALON_PR("salon_pr"),
        USER_NAME("user_name"),
        USER_PR("user_pr")
    }

    var keyword = ""
    var queryFields = mutableSetOf<QueryField>()
    var spaceIds = mutableSetOf<Int>()
    var spacePaths = mutableSetOf<String>()
    var tagIds = mutableSetOf<Int>()
    var tagValues = mutableSetOf<String>()
    var available: Boolean? = null
    var scrollingKey: String? = null
    var authorIds = mutableSetOf<Int>()
    var contributorIds = mutableSetOf<Int>()
    var photoTagIds = mutableSetOf<Int>()
    var order: Order? = null
    var bookmarked: Boolean? = null
    var categories = mutableSetOf<Int>()
    /**
     * These three are lists, not sets, so a repeated id is sent once for each time it occurs.
     */
    var writerIds = mutableListOf<Int>()
    var salonIds = mutableListOf<Int>()
    var userIds = mutableListOf<Long>()

    val formatUrl: String
        get() {

            val s = StringBuilder()
            // Only the keyword is URL-encoded as UTF-8; the other values are appended as they are.
            if (keyword.isNotEmpty()) s.append("&keyword=${URLEncoder.encode(keyword, "UTF-8")}")
            queryFields.forEach {  queryField ->  s.append("&query_fields=${queryField.value}") }
            spaceIds.forEach {  s.append("&space_ids=$it") }
            spacePaths.forEach { s.append("&space_paths=$it") }
            tagIds.forEach { s.append("&tag_ids=$it") }
            tagValues.forEach { s.append("&tag_values=$it") }
            available?.let { s.append("&available=$it") }
            authorIds.forEach { s.append("&author_ids=$it") }
            contributorIds.forEach { s.append("&contributor_ids=$it") }
            photoTagIds.forEach { s.append("&photo_tag_ids=$it") }
            // The order is sent through its value property.
            order?.let { s.append("&order=${it.value}") }
            bookmarked?.let { s.append("&bookmarked=$it") }
            categories.forEach { s.append("&category_ids=$it") }
            writerIds.forEach { s.append("&writer_ids=$it") }
            salonIds.forEach { s.append("&salon_ids=$it") }
            userIds.forEach { s.append("&user_ids=$it") }

            // Every parameter starts with &, so dropping the first character removes the leading
            // one. For example, keyword "a" with available true gives keyword=a&available=true.
            return s.toString().substring(1, s.toString().length)
        }
}
