/*
 * Builds an "article/search" request from a SearchArticlesConditions and fills the caller's
 * ArticleListModel from the JSON object reply. The init block maps each condition onto a named
 * parameter. List-valued conditions go through putOpt with a per-element transform. Single values
 * go through putParam only when they are non-null. onResponse passes the reply to model.loadFrom,
 * so the result is that same model.
 */
package jp.pelvofen.kotlin.api.article

import jp.pelvofen.kotlin.api.ResponseIsJsonObject
import jp.pelvofen.kotlin.model.artilcles.ArticleListModel
import jp.pelvofen.kotlin.model.artilcles.SearchArticlesConditions
import org.json.JSONObject

class ArticleSearchRequest(val model: ArticleListModel, conditions: SearchArticlesConditions) : ResponseIsJsonObject<ArticleListModel>("article/search") {
    init {
        putParam("keyword", conditions.keyword)
        // Each query field is sent as its value property, not as the object itself.
        putOpt(conditions.queryFields, "query_fields") { it.value }
        putOpt(conditions.spaceIds, "space_ids") { it }
        putOpt(conditions.spacePaths, "space_paths") { it }
        putOpt(conditions.tagIds, "tag_ids") { it }
        putOpt(conditions.tagValues, "tag_values") { it }
        conditions.available?.let { putParam("available", it) }
        putOpt(conditions.authorIds, "author_ids") { it }
        putOpt(conditions.contributorIds, "contributor_ids") { it }
        putOpt(conditions.photoTagIds, "photo_tag_ids") { it }
        conditions.order?.let { putParam("order", it.value) }
        // The scrolling key is dropped when it is null or empty, so "" is never sent.
        conditions.scrollingKey?.takeIf { it.isNotEmpty() }?.let { putParam("scrolling_key", it) }
        conditions.bookmarked?.let { putParam("bookmarked", it) }
        // Categories go out under the "category_ids" name.
        putOpt(conditions.categories, "category_ids") { it }
        putOpt(conditions.writerIds, "writer_ids") { it }
        putOpt(conditions.salonIds, "salon_ids") { it }
        putOpt(conditions.userIds, "user_ids") { it }
    }

    override fun onResponse(ob: JSONObject): ArticleListModel {
        return model.loadFrom(ob)
    }
}
