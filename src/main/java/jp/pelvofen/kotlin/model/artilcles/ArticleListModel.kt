/*
 * Holds a paged, id-keyed list of articles for one search. Loading a page from JSON stores the
 * returned scrolling key into `conditions`, and the next `onPaging` builds an
 * `ArticleSearchRequest` from those same conditions, so each fetch continues where the last one
 * stopped. Paging stays enabled only while that key is non-empty. `addArticle` and `removeArticle`
 * edit the list while holding the model's lock and notify observers only when something changed.
 */
package jp.pelvofen.kotlin.model.artilcles

import android.text.TextUtils

import jp.pelvofen.kotlin.api.article.ArticleSearchRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string

import org.json.JSONObject

open class ArticleListModel(
    val identify: String,
    var conditions: SearchArticlesConditions
) : TimelineModel<Int, Article>() {

    enum class Kind(val value: String) {
        Latest("latest"),
        Popular("popular"),
        Pickup("pickup"),
        Recommend("recommend"),
        Bookmark("bookmark"),
        Trend("trend"),
        Recipe("recipe"),
        Other("category.")
    }

    val header: ArticleHeader get() {
        return ArticleHeader(first())
    }

    override fun getElementId(element: Article): Number {
        return element.id
    }

    override fun onLoadFrom(ob: JSONObject) {
        // The key is copied into `conditions` so the next search request resumes after this page;
        // an empty or missing key also turns `pagingEnabled` off.
        scrollingKey = ob.string("scrolling_key")
        conditions.scrollingKey = scrollingKey

        // Each parsed `Article` is tagged with this list's `identify`.
        JsonUtils.parseArray(this, ob.optJSONArray("items"), Article) { it.listModelIdentify = identify }
    }

    override fun <Model : PagingListModel<Article>> onPaging(callback: ResultCallback<Model>) {
        ArticleSearchRequest(this, conditions)
            .registerNotifyHandler(this)
            .success {
                @Suppress("UNCHECKED_CAST")
                callback.notifySuccess(this as Model)
            }
            .failure { callback.notifyFailure() }
            .execute()
    }

    override fun clear() {
        // The key is reset before the list is cleared, so paging stays off until a fresh load
        // supplies a new key.
        conditions.scrollingKey = null
        super.clear()
    }

    override val pagingEnabled: Boolean
        get() = !TextUtils.isEmpty(conditions.scrollingKey)

    fun addArticle(article: Article) {
        synchronized(this) {
            // Ids that are already listed are ignored with no update sent; a new article goes to
            // the top.
            firstOrNull { it.id == article.id } ?: run {
                add(0, article)
                notifyUpdate()
            }
        }
    }

    fun removeArticle(article: Article) {
        synchronized(this) {
            // Matches by id rather than by instance; an unknown id changes nothing and sends no
            // update.
            firstOrNull { it.id == article.id }?.let {
                remove(it)
                notifyUpdate()
            }
        }
    }
}
