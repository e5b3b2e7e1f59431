/*
 * Holds one article space record, fetched by its path label, and tells observers when the record
 * is set. reload either reuses the record it already holds, or maps the path string to a generated
 * path value and requests it with this object as the cancel handle. On success it stores the
 * result under the instance lock and then calls the callback. The suspend overload wraps the same
 * flow for coroutines.
 */
package jp.pelvofen.app.model.artilcles

import jp.pelvofen.app.api.common.ResponseError
import jp.pelvofen.app.api.generated.ArticleSpaceFetch
import jp.pelvofen.app.api.generated.CoreModelsArticlesArticleSpacePath
import jp.pelvofen.app.api.generated.ServicesArticleArticleSpaceRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.Observable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ArticleSpace(val path: String): Observable(), RequestCancelable by RequestCancelEntity() {
    companion object {
        const val Commerce = "commerce"
        const val Recipe = "recipe"
        const val Trend = "trend"
    }

    /**
     * Read and written under the instance lock. Only the success path of reload assigns it, so
     * this class never sets it back to null once it is loaded.
     */
    internal var space: ServicesArticleArticleSpaceRecord? = null
        get() {
            return synchronized(this) { field }
        }
        private set(value) {
            synchronized(this) { field = value }
        }

    val hasData: Boolean
        get() = this.space != null

    /**
     * Callers must check hasData first, because this throws before a load has succeeded.
     */
    fun getSafeSpace(): ServicesArticleArticleSpaceRecord {
        return this.space ?: throw AssertionError("space is null.")
    }

    fun getTitle(): String {
        return this.space?.name ?: ""
    }

    fun reload(callback: ResultCallback<ArticleSpace>?) {
        // A loaded space is never fetched again. The callback and observers are told of success
        // with the record already held.
        if (this.hasData) {
            callback?.notifySuccess(this)
            this.notifyUpdate()
            return
        }

        // A path string that matches no generated label throws here, before any request is sent.
        val path = CoreModelsArticlesArticleSpacePath.values().firstOrNull { it.label == this.path }
                ?: throw AssertionError("path not found.(${this.path})")

        ArticleSpaceFetch.api.call(ArticleSpaceFetch.Request(path = path), cancelable = this)
                .success {
                    synchronized(this) {
                        this.space = it.data
                        this.notifyUpdate()
                    }
                    callback?.notifySuccess(this)
                }
                .error {
                    callback?.notifyFailure(it)
                }
    }

    // Resumes with null when the request fails.
    suspend fun reload(): ServicesArticleArticleSpaceRecord? = suspendCoroutine { cont ->
        this.reload(object : ResultCallback<ArticleSpace>() {
            override fun success(response: ArticleSpace) {
                cont.resume(this@ArticleSpace.space)
            }

            override fun failure(error: ResponseError) {
                cont.resume(null)
            }
        })
    }
}
