/*
 * Featured paging success handler that passes the model captured at construction to the callback,
 * not the argument it receives.
 */
package jp.pelvofen.kotlin.model.photo

import jp.pelvofen.kotlin.model.common.ResultCallback

internal class FeaturedPagingSuccess(private val callback: ResultCallback<FeaturedDesignTimelineModel>, private val model: FeaturedDesignTimelineModel) : (FeaturedDesignTimelineModel) -> Unit {
    override fun invoke(it: FeaturedDesignTimelineModel) {
        callback.notifySuccess(model)
    }
}
