/*
 * Caches per-product like results from the commerce API and merges duplicate concurrent requests.
 * Single lookups, article-wide batch lookups and toggles each keep a map of in-flight Deferreds,
 * keyed by product id or article id. A second caller with the same key gets the same Deferred, and
 * each job removes its own entry when it finishes. One ReentrantLock guards the shared result map
 * and all three job maps. toggle reads the current state through isLiked, sends the inverted
 * value, and posts a FilterEvent on success.
 */
package jp.pelvofen.app.model.artilcles

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import jp.pelvofen.app.api.generated.CommerceProductCheckLikes
import jp.pelvofen.app.api.generated.CommerceProductToggleLike
import jp.pelvofen.app.api.generated.ServicesArticleNestedArticleRecord
import jp.pelvofen.app.api.generated.ServicesCommerceLikeToggleLikeResult
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.artilcles.node.EcListWidgetNode
import jp.pelvofen.app.model.artilcles.node.EcWidgetNode
import jp.pelvofen.app.model.common.Eventer
import jp.pelvofen.app.model.common.FilterEvent
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class EcCheckLikes private constructor() : Eventer() {
    private val jobList = LinkedHashMap<Int, Deferred<Map<Int, ServicesCommerceLikeToggleLikeResult>>>()
    private val batchList = LinkedHashMap<Int, Deferred<Map<Int, ServicesCommerceLikeToggleLikeResult>>>()
    private val toggleJobList = LinkedHashMap<Int, Deferred<Boolean>>()
    private val lock = ReentrantLock()
    private val map = LinkedHashMap<Int, ServicesCommerceLikeToggleLikeResult>()

    /**
     * Resumes from finished, so it returns after both success and failure; on failure the cache is
     * left unchanged. Only ids from the requested set are copied out of the response.
     */
    private suspend fun fetch(ids: Set<Int>) =
        suspendCoroutine<EcCheckLikes> { cont ->
            CommerceProductCheckLikes.api.call(CommerceProductCheckLikes.Request(ids))
                .success {
                    lock.withLock {
                        ids.forEach { id->
                            it.data[id]?.let { map[id] = it }
                        }
                    }
                }.finished {
                    cont.resume(this)
                }
        }

    suspend fun isLiked(productId: Int): Deferred<Map<Int, ServicesCommerceLikeToggleLikeResult>> {
        lock.withLock {
            jobList[productId]?.apply { return this }
            if (map[productId] != null) {
                // A cache hit returns the whole shared map rather than only this product's entry.
                return MainScope().async { map }
            }
        }
        // The job is created lazily and the lock is released while it is built, so the entry check
        // is repeated below; a job that loses that race is never started.
        val d = MainScope().async(start = CoroutineStart.LAZY) {
            fetch(setOf(productId))
            lock.withLock {
                jobList.remove(productId)
            }
            map
        }
        lock.withLock {
            jobList[productId]?.apply { return this }
            jobList[productId] = d
        }
        d.start()
        return d
    }
    /**
     * Fetches likes for every product widget in the article in one call, so later single lookups
     * for those products hit the cache.
     */
    suspend fun isLiked(article: ServicesArticleNestedArticleRecord, model: ArticleDetailModel, productId: Int): Deferred<Map<Int, ServicesCommerceLikeToggleLikeResult>> {
        lock.withLock {
            // In-flight batches are keyed by article id, but the cache check below uses only the
            // given productId.
            batchList[article.id]?.apply { return this }
            if (map[productId] != null) {
                return MainScope().async { map }
            }
        }

        // Ids from single and list widget nodes are concatenated; repeated ids collapse when the
        // list is turned into a set for the request.
        val ids = model.nodes.filter { it is EcWidgetNode }.map {
            (it as EcWidgetNode).id
        } + model.nodes.filter { it is EcListWidgetNode }.flatMap {
            (it as EcListWidgetNode).ids
        }
        val d = MainScope().async(start = CoroutineStart.LAZY) {
            fetch(ids.toSet())
            lock.withLock {
                batchList.remove(article.id)
            }
            map
        }
        lock.withLock {
            batchList[article.id]?.apply { return this }
            batchList[article.id] = d
        }
        d.start()
        return d
    }

    suspend fun toggle(productId: Int): Deferred<Boolean> {
        lock.withLock {
            toggleJobList[productId]?.apply {
                return this
            }
        }
        val prev = isLiked(productId).await()
        // A product with no cached result counts as not liked, so the request then asks to set
        // liked to true.
        val isfav = prev?.get(productId)?.liked ?: false

        val d = MainScope().async(start = CoroutineStart.LAZY) {
            val res = suspendCoroutine<Boolean> { cont ->
                CommerceProductToggleLike.api.call(
                    CommerceProductToggleLike.Request(productId, !isfav)
                ).success {
                    lock.withLock {
                        map[productId] = it.data
                    }
                    // The event is posted on the main dispatcher, separate from the coroutine that
                    // resumes the caller.
                    MainScope().launch(Dispatchers.Main) {
                        postEvent(FilterEvent(productId, ToggleEvent()))
                    }
                    cont.resume(it.data.liked)
                }.error {
                    // On failure the previous liked state is kept
                    cont.resume(isfav)
                }
            }
            lock.withLock {
                toggleJobList.remove(productId)
            }
            res
        }
        lock.withLock {
            toggleJobList[productId]?.apply { return this }
            toggleJobList[productId] = d
        }
        d.start()
        return d
    }

    inner class ToggleEvent {}

    companion object {
        /**
         * The singleton is created on the first call to instance(); that creation is not guarded
         * by the lock.
         */
        private var instance: EcCheckLikes? = null

        fun instance(): EcCheckLikes {
            var i = instance
            if (i == null) {
                i = EcCheckLikes()
                instance = i
            }
            return i
        }
    }
}
