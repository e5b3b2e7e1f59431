/*
 * Featured paging failure handler that discards the SingleRequestError and only reports failure to
 * the stored callback.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.util.SingleRequestError

internal class FeaturedPagingFailure(private val callback: ResultCallback<*>) : (SingleRequestError) -> Unit {
    override fun invoke(it: SingleRequestError) {
        callback.notifyFailure()
    }
}
