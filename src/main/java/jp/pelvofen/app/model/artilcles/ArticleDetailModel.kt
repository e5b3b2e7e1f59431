/*
 * Loads one article's detail: its body and footer nodes, plus two four-item timelines, related and
 * new, tied to the article's space. reload either answers from held state or fetches the article,
 * builds nodes and loaders, and prefetches design-album ids for photo widgets. It then reloads the
 * space from ArticleSpaceDictionary before storing state, narrowing the loaders' conditions and
 * caching the model. The loaders exist before their conditions are narrowed, so callers should
 * wait for the callback.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.api.generated.ArticleFetch
import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecord
import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.artilcles.node.PhotoWidgetNode
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.ReloadOnlyOnceForListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.util.OrderManager
import jp.pelvofen.app.util.cache.ArticleDetailCache
import jp.pelvofen.app.util.cache.ArticleSpaceDictionary
import jp.pelvofen.app.util.cache.DesignAlbumIdsByPhotos
import jp.pelvofen.app.util.launch

/**
 * A non-empty _articleListIdentify replaces the space path label as the prefix of both timeline
 * dictionary keys.
 */
class ArticleDetailModel(val articleId: Int, private val _articleListIdentify: String = "") : Observable(), RequestCancelable by RequestCancelEntity() {

    val articleTitle: String
        get() {
            return "記事詳細"
        }

    val nodes: NodeList = NodeList()
    val footerNodes: NodeList = NodeList()
    var relatedArticleLoader: ReloadOnlyOnceForListModel<ArticleTimeline>? = null
    var newArticleLoader: ReloadOnlyOnceForListModel<ArticleTimeline>? = null

    private var space: ServicesArticleArticleSpaceRecord? = null
    private var cache: ServicesArticleNestedArticleRecord? = null

    /**
     * True only once a fetch has stored both space and article and filled at least one body node;
     * nodes fill before the space reload, so it stays false in between.
     */
    val hasItem get() = synchronized(this) { (this.space != null) && (this.cache != null) && (nodes.isNotEmpty()) }

    fun reload(refresh: Boolean = false, callback: ResultCallback<ReloadResult>) {
        synchronized(this) {

            // Refresh drops all held state and resets both loaders, so the steps below fetch
            // again.
            if (refresh) {
                nodes.clear()
                footerNodes.clear()

                relatedArticleLoader?.reset()
                newArticleLoader?.reset()

                space = null
                cache = null
            }

            // Returns held data at once. If cache is still null, return@synchronized only leaves
            // the lock block, so execution falls through to a fresh fetch.
            if (space != null && nodes.isNotEmpty()) {
                val space = this.space ?: return@synchronized
                val cache = this@ArticleDetailModel.cache ?: return@synchronized
                callback.notifySuccess(ReloadResult(space, cache))
                return
            }
        }

        ArticleFetch.api
                .call(ArticleFetch.Request(articleId), cancelable = this)
                .success { articleResponse ->
                    val space = articleResponse.data.space
                    nodes.loadFrom(articleResponse.data.theme, articleResponse.data.nodes)
                    footerNodes.loadFrom(articleResponse.data.theme, articleResponse.data.footerNodes)

                    // Example: with an empty list identify, space label "news" and article 12, the
                    // key is "news_12_related".
                    val relatedIdentify = _articleListIdentify.ifEmpty { space.path.label } + "_${articleId}_related"
                    // Both loaders start with the same conditions: four items, this article
                    // excluded, newest open time first; they differ only after the space reload
                    // below.
                    relatedArticleLoader = ArticleTimelineDictionary.instance().get(relatedIdentify, SearchArticlesConditions().apply {
                        size = 4
                        excludeIds.add(articleId)
                        order = OrderManager.instance().articleOrder(OrderManager.ArticleOrder.OpenDateTime)
                    }).let {
                        ReloadOnlyOnceForListModel(it)
                    }

                    val newIdentify = _articleListIdentify.ifEmpty { space.path.label } + "_${articleId}_new"
                    newArticleLoader = ArticleTimelineDictionary.instance().get(newIdentify, SearchArticlesConditions().apply {
                        size = 4
                        excludeIds.add(articleId)
                        order = OrderManager.instance().articleOrder(OrderManager.ArticleOrder.OpenDateTime)
                    }).let {
                        ReloadOnlyOnceForListModel(it)
                    }


                    // Warms the design-album id cache for every photo widget in the body; footer
                    // nodes are not included.
                    DesignAlbumIdsByPhotos.instance().fetch(articleResponse.data.nodes.filterIsInstance<PhotoWidgetNode>().map { it.photoId }.toIntArray())

                    // The first lambda reloads the space record by path label; the second gets the
                    // result, and null is reported as failure.
                    launch(
                            {
                                ArticleSpaceDictionary.instance().getValue(space.path.label).reload()
                            }
                    ) { current ->
                        if (current == null) {
                            callback.notifyFailure()
                            return@launch
                        }

                        // Set under the same lock that reload and hasItem use, so readers see
                        // space and article change together.
                        synchronized(this) {
                            this.cache = articleResponse.data
                            this.space = current
                        }

                        // Related articles are limited to this space and the article's categories;
                        // clearing first keeps repeated reloads from piling up ids.
                        relatedArticleLoader?.model?.let { timeline ->
                            timeline.conditions?.let { conditions ->
                                conditions.spaceIds.clear()
                                conditions.categories.clear()
                                conditions.spaceIds.add(space.id)
                                conditions.categories.addAll(articleResponse.data.categories.map { it.id })
                            }
                        }

                        // New articles are limited by space only, with no category filter.
                        newArticleLoader?.model?.let { timeline ->
                            timeline.conditions?.let { conditions ->
                                conditions.spaceIds.clear()
                                conditions.spaceIds.add(space.id)
                            }
                        }

                        // Cached only after state and conditions are complete.
                        ArticleDetailCache.instance().put(this)

                        callback.notifySuccess(ReloadResult(current, articleResponse.data))
                    }
                }
                .error {
                    callback.notifyFailure(it)
                }
    }

    /**
     * Declared inner, so each result keeps a reference to the model that made it.
     */
    inner class ReloadResult(val space: ServicesArticleArticleSpaceRecord, val article: ServicesArticleNestedArticleRecord) : Observable()

}
