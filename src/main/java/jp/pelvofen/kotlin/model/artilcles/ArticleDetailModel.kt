/*
 * Holds the detail of one article behind this object's lock, loads it on demand and notifies
 * observers once a reload finishes. A fetch runs as a chain: request the article, prefetch design
 * album ids for its photo widgets, reload the article's space, narrow the article list for some
 * spaces and page that list. Only after all of these does it report success and store this model
 * in the detail cache. Reading item before anything is loaded throws.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.api.article.FetchArticleRequest
import jp.pelvofen.kotlin.model.artilcles.node.PhotoWidgetNode
import jp.pelvofen.kotlin.model.common.AbstractCallback
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.Reloadable
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.cache.ArticleDetailCache
import jp.pelvofen.kotlin.util.cache.ArticleListCache
import jp.pelvofen.kotlin.util.cache.ArticleSpaceDictionary
import jp.pelvofen.kotlin.util.cache.DesignAlbumIdsByPhotos

import org.json.JSONObject

class ArticleDetailModel(val articleId: Int, private val _articleListIdentify: String = "") : Observable(), Reloadable {
    /**
     * Guarded by this object's monitor and null until an item is loaded.
     */
    private var optItem: ArticleDetail? = null

    val articleTitle: String get() = item.item.title

    val item: ArticleDetail
        get() = synchronized(this) {
            // Throws AssertionError instead of returning null, so callers should check hasItem
            // first.
            return optItem ?: throw AssertionError("item is null.")
        }

    /**
     * Created on first access. That access needs a loaded item whenever the identifier falls back
     * to the space name.
     */
    val articleList by lazy {
        ArticleListCache.instance().get(articleListIdentify, SearchArticlesConditions())
    }
    internal val space: Space get() = item.space

    val hasItem: Boolean
        get() = synchronized(this) {
            optItem != null
        }

    // Falls back to the space name when no list identifier was given
    val articleListIdentify: String get() = if (_articleListIdentify.isEmpty()) space.spaceName else _articleListIdentify

    fun loadFrom(ob: JSONObject): ArticleDetailModel {
        synchronized(this) {
            optItem = ArticleDetail.generate(ob)
        }
        return this
    }

    // Drops the cached item when refresh is set; otherwise answers from it if present
    fun reload(refresh: Boolean = false, callback: ResultCallback<ArticleDetailModel>) {
        synchronized(this) {
            if (refresh) {
                // Unregisters the observers on the discarded item before dropping it.
                optItem?.unregisterAllObserver()
                optItem = null
            }
            // With a cached item, success and the update notice both happen while the lock is
            // held, and no fetch runs.
            if (optItem != null) {
                callback.notifySuccess(this)
                notifyUpdate()
                return
            }
        }
        // These callbacks run outside the lock. Observers are notified from finish.
        reload(object: AbstractCallback() {
            override fun success() {
                callback.notifySuccess(this@ArticleDetailModel)
            }

            override fun failure() {
                callback.notifyFailure()
            }

            override fun finish() {
                notifyUpdate()
            }
        })
    }

    /**
     * When an item is present, success is reported at once, with no network call and no cache
     * write.
     */
    override fun reload(callback: AbstractCallback) = when {
        hasItem -> callback.notifySuccess()
        else -> FetchArticleRequest(this)
                .success { response ->
                    DesignAlbumIdsByPhotos.instance().fetch(response.item.nodes.filterIsInstance<PhotoWidgetNode>().map {
                        it.photoId
                    }.toLongArray())
                    // space reads item, which throws if the fetched article has not been loaded
                    // into this model by this point.
                    ArticleSpaceDictionary.instance().getValue(space.spaceName).reload(object: ResultCallback<ArticleSpace>(){
                        override fun success(response: ArticleSpace) {
                            when(space.spaceName) {
                                in arrayOf("trend", "recipe") -> articleList.conditions.apply {
                                    spaceIds.clear()
                                    spaceIds.add(space.id)
                                }
                            }
                            articleList.paging(object: ResultCallback<ArticleListModel>(){
                                override fun success(response: ArticleListModel) {
                                    callback.notifySuccess()
                                    // The model is cached only after the list page succeeds, and
                                    // after the caller has been told.
                                    ArticleDetailCache.instance().put(this@ArticleDetailModel)
                                }

                                override fun failure() = callback.notifyFailure()
                            })
                        }

                        override fun failure() {
                            callback.notifyFailure()
                        }
                    })
                }
                .failure { callback.notifyFailure() }
                .execute()
    }
}
