/*
 * Turns a callback-based article reload into a result for a suspended coroutine. When the reload
 * succeeds, it asks EcCheckLikes for the like state of one product and resumes the waiting
 * Continuation<Boolean> with it. The lookup runs in a new coroutine whose context is the
 * continuation's own with Dispatchers.Main added. Any throwable from the lookup resumes the
 * continuation with that exception instead.
 */
package jp.pelvofen.app.view.article

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.fragment.article.ArticleDetailFragment
import jp.pelvofen.app.model.artilcles.ArticleDetailModel
import jp.pelvofen.app.model.artilcles.EcCheckLikes
import jp.pelvofen.app.model.common.ResultCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// After the article reload, resumes the continuation with whether the product is liked.
internal class EcLikeReloadCallback(holder: EcListWidgetHolder,
                           private val dataHolder: EcListWidgetDataHolder,
                           private val ec: ServicesCommerceProductEcProductRecord,
                           private val c: Continuation<Boolean>)
    : ResultCallback<ArticleDetailModel.ReloadResult>(holder) {
    /**
     * Only the success path is handled here, and it resumes the continuation exactly once, either
     * with a value or with an exception.
     */
    override fun success(response: ArticleDetailModel.ReloadResult) {
        // Dispatchers.Main replaces any dispatcher in c.context. If that context carries a Job,
        // the launched coroutine becomes its child, so cancelling the caller also cancels this
        // lookup.
        CoroutineScope(c.context + Dispatchers.Main).launch {
            // liked is null when the result map has no entry for ec.id or when that entry's liked
            // is null.
            val liked = try {
                // The cast of parent to ArticleDetailFragment is inside the try, so a failed cast
                // also reaches resumeWithException.
                EcCheckLikes.instance()
                        .isLiked(response.article,
                                (dataHolder.parent as ArticleDetailFragment).originModel.detailModel,
                                ec.id)
                        .await()
                        .get(ec.id)?.liked
            } catch (e: Throwable) {
                // Throwable is caught, so a cancellation thrown during await also reaches the
                // continuation as an exception.
                c.resumeWithException(e)
                // Returning here stops a second resume, which a Continuation rejects with
                // IllegalStateException.
                return@launch
            }
            liked.let {
                // Comparing with true turns null into false, so a product missing from the map
                // resumes with false.
                c.resume(it == true)
            }
        }
    }
}
