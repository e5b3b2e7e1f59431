/*
 * Wraps an optional product record with a callback that reports whether it is liked, and turns
 * that callback into a suspend call. A missing record counts as not liked.
 */
package jp.pelvofen.app.view.ec

import jp.pelvofen.app.api.generated.ServicesCommerceProductEcProductRecord
import jp.pelvofen.app.model.common.Observable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EcItem(
    val item: ServicesCommerceProductEcProductRecord?,
    private val isLiked: (ServicesCommerceProductEcProductRecord, Continuation<Boolean>) -> Unit
) : Observable() {
    // The callback resumes the continuation with the like state once it is known.
    suspend fun isLiked(): Boolean = suspendCoroutine { continuation ->
        val item = item
        if (item == null) {
            continuation.resume(false)
        } else {
            isLiked(item, continuation)
        }
    }
}
