/*
 * Search paging failure handler that ignores the ResponseError and only reports failure to the
 * stored callback.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.api.ResponseError
import jp.pelvofen.kotlin.model.common.ResultCallback

internal class SearchPagingFailure(private val callback: ResultCallback<*>) : (ResponseError) -> Unit {
    override fun invoke(it: ResponseError) {
        callback.notifyFailure()
    }
}
