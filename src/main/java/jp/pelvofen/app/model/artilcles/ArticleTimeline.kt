/*
 * Pages through article search results for one set of conditions, keyed by an identify string that
 * is also stamped on each item. onPaging turns the conditions into a search request and sends the
 * current scrolling key. It passes the returned items and next key to loadFrom, then notifies the
 * callback. Paging is allowed only while a scrolling key is held. refresh clears the loaded items
 * and notifies observers under the instance lock, and keeps the conditions.
 */
package jp.pelvofen.app.model.artilcles

import android.text.TextUtils
import jp.pelvofen.app.api.generated.ArticleSearch
import jp.pelvofen.app.api.generated.ServicesArticleBaseSearchArticleBaseRequestOrder
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel

class ArticleTimeline(val identify: String, var conditions: SearchArticlesConditions)
    : TimelineModel<ArticleItem>(), RequestCancelable by RequestCancelEntity() {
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

    // An empty set is sent as "no condition".
    private val <T> Set<T>.nullOnEmpty: Set<T>?
        get() = if (this.isEmpty()) null else this

    override val pagingEnabled: Boolean
        get() = !TextUtils.isEmpty(this.scrollingKey)

    override fun <Model : PagingListModel<ArticleItem>> onPaging(callback: ResultCallback<Model>) {
        // An empty keyword and empty id sets are sent as null. The scrolling key is sent as a
        // number: an empty key, or one that is not a plain integer such as "abc", becomes null.
        // prFlag, bookmarked and size pass through unchanged.
        ArticleSearch.api.call(ArticleSearch.Request(
                keyword = if (this.conditions.keyword.isNotEmpty()) this.conditions.keyword else null,
                queryFields = this.conditions.queryFields.nullOnEmpty,
                excludeIds = this.conditions.excludeIds.nullOnEmpty,
                spaceIds = this.conditions.spaceIds.nullOnEmpty,
                spacePaths = this.conditions.spacePaths.nullOnEmpty,
                categoryIds = this.conditions.categories.nullOnEmpty,
                categoryCodes = this.conditions.categoryCodes.nullOnEmpty,
                writerIds = this.conditions.writerIds.nullOnEmpty,
                tagIds = this.conditions.tagIds.nullOnEmpty,
                tagValues = this.conditions.tagValues.nullOnEmpty,
                authorIds = this.conditions.authorIds.nullOnEmpty,
                contributorIds = this.conditions.contributorIds.nullOnEmpty,
                photoTagIds = this.conditions.photoTagIds.nullOnEmpty,
                photoIds = this.conditions.photoIds.nullOnEmpty,
                userIds = this.conditions.userIds.nullOnEmpty,
                salonIds = this.conditions.salonIds.nullOnEmpty,
                albumIds = this.conditions.albumIds.nullOnEmpty,
                ecProductIds = this.conditions.ecProductIds.nullOnEmpty,
                prFlag = this.conditions.prFlag,
                bookmarked = this.conditions.bookmarked,
                order = conditions.order?.let {
                    // The order enum is matched by label against the condition's value. A value
                    // with no matching label sends no order at all.
                    ServicesArticleBaseSearchArticleBaseRequestOrder.values().firstOrNull { order ->
                        order.label == it.value
                    }
                },
                scrollingKey = if (this.scrollingKey.isEmpty()) null else this.scrollingKey.toIntOrNull(),
                size = this.conditions.size
        ), cancelable = this).success {
            // A response without a next key is passed on as an empty string.
            loadFrom(
                    it.data.scrollingKey ?: "",
                    it.data.items.map {
                        ArticleItem(it, identify)
                    }
            )

            // This cast is unchecked, so callers must ask for this timeline's own type as Model.
            callback.notifySuccess(this@ArticleTimeline as Model)
        }.error {
            callback.notifyFailure(it)
        }
    }

    override fun getElementId(element: ArticleItem): Number = element.v.id

    fun refresh() {
        synchronized(this) {
            clear()
            notifyUpdate()
        }
    }
}
