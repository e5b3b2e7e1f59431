/*
 * Keeps one shared, lock-guarded cache of shop product categories and serves it through the
 * suspending reload, which either answers from the cache or fetches from the API and refills the
 * cache. Callers receive a Result that carries either the list or the error, never both.
 */
package jp.pelvofen.app.model.ranking

import java.util.concurrent.locks.ReentrantLock
import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.RankingGetEcProductCategories
import jp.pelvofen.app.api.generated.ServicesRankingsEcCategoryRecord
import jp.pelvofen.app.api.generated.call
import kotlin.concurrent.withLock
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EcCategories private constructor() {
    companion object {
        private var instance: EcCategories? = null
        /**
         * Creates the single instance on the first call and returns that same instance on every
         * later call.
         */
        fun get() = instance ?: EcCategories().also { instance = it }
    }

    private val list = mutableListOf<ServicesRankingsEcCategoryRecord>()
    private val lock = ReentrantLock()

    class Result private constructor(
        val error: ResponseError?,
        val list: List<ServicesRankingsEcCategoryRecord>?
    ) {
        companion object {
            fun success(response: List<ServicesRankingsEcCategoryRecord>) = Result(null, response)
            fun error(e: ResponseError) = Result(e, null)
        }
    }

    // Returns the cached categories, fetching them from the API only when the cache is empty
    suspend fun reload(refresh: Boolean = false): Result = suspendCoroutine { continuation ->
        val empty = lock.withLock {
            // When refresh is set, the cache is emptied first so that the check below forces a new
            // fetch.
            if (refresh) list.clear()
            list.isEmpty()
        }
        if (!empty) {
            // The caller gets a copy, so a later refill does not change the list it already holds.
            continuation.resume(Result.success(lock.withLock { list.toList() }))
            return@suspendCoroutine
        }
        RankingGetEcProductCategories.api.call(RankingGetEcProductCategories.Request())
            .success {
                lock.withLock {
                    list.clear()
                    list.addAll(it.data)
                }
                continuation.resume(Result.success(it.data))
            }
            .error {
                continuation.resume(Result.error(it))
            }
    }
}
