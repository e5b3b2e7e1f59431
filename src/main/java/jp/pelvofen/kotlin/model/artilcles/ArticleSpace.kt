/*
 * Fetches the `Space` for one path, caches it, and reports results to both a callback and
 * observers. `reload` answers from the cache once a fetch has succeeded; until then it runs
 * `FetchSpaceRequest`.
 */
package jp.pelvofen.kotlin.model.artilcles

import jp.pelvofen.kotlin.api.article.FetchSpaceRequest
import jp.pelvofen.kotlin.model.common.Observable
import jp.pelvofen.kotlin.model.common.ResultCallback

class ArticleSpace(
    val path: String
) : Observable() {

    companion object {
        const val Recipe = "recipe"
        const val Trend = "trend"
    }

    /**
     * Reads and writes lock on this object, so a value stored by the request's success handler is
     * visible to readers on other threads.
     */
    private var space: Space? = null
        get() {
            return synchronized(this) {
                field
            }
        }
        set(value) {
            synchronized(this) {
                field = value
            }
        }

    fun getHasData() = space != null

    /**
     * Throws until a `reload` has succeeded; check `getHasData` first.
     */
    fun getSafeSpace(): Space {
        return space ?: throw AssertionError("space is null.")
    }

    fun getTitle(): String {
        return space?.name ?: ""
    }

    fun reload(callback: ResultCallback<ArticleSpace>?) {
        // With cached data no request is made, but the callback and observers are still notified.
        if (getHasData()) {
            callback?.notifySuccess(this)
            notifyUpdate()
            return
        }

        // On failure only the callback hears about it and `space` stays null, so the next `reload`
        // fetches again.
        FetchSpaceRequest(path)
            .success {
                space = it
                callback?.notifySuccess(this)
                notifyUpdate()
            }
            .failure { callback?.notifyFailure() }
            .execute()
    }
}
