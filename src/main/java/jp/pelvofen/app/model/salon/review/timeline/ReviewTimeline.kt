/*
 * Base class for paged lists of salon reviews, each keyed by a string id. onPaging() asks the
 * subclass for a SalonReviewList request built from the current scrolling key. It calls the API
 * with this object as its cancel handle. It then stores the returned scrolling key and the items,
 * each wrapped in Wrap, before reporting success. Errors are passed on unchanged, and loadFrom is
 * not called for them.
 */
package jp.pelvofen.app.model.salon.review.timeline

import android.os.Bundle
import jp.pelvofen.app.api.generated.SalonReviewList
import jp.pelvofen.app.api.generated.ServicesSalonsReviewSalonReviewRecord
import jp.pelvofen.app.api.generated.call
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

abstract class ReviewTimeline(val id: String) : TimelineModel<Wrap<ServicesSalonsReviewSalonReviewRecord>>(), RequestCancelable by RequestCancelEntity() {

    /**
     * Elements are identified by the review record's own id.
     */
    override fun getElementId(element: Wrap<ServicesSalonsReviewSalonReviewRecord>): Number {
        return element.value.id
    }

    /**
     * This method should be overriding
     *
     * @param callback callback instance
     */
    override fun <Model : PagingListModel<Wrap<ServicesSalonsReviewSalonReviewRecord>>> onPaging(callback: ResultCallback<Model>) {
        // リクエスト
        SalonReviewList.api.call(request = getApiRequest(), cancelable = this)
            // レスポンスが返った時点でスクロールキーを更新
            .success {
                // Loading the page before notifying means the callback sees the new items, and the
                // next getApiRequest() uses the returned scrolling key.
                loadFrom(scrollingKey = it.data.scrollingKey, items = it.data.items.map { item -> Wrap(item) })
                callback.notifySuccess(this@ReviewTimeline as Model)
            }
            .error {
                callback.notifyFailure(it)
            }
    }

    // リクエストに使用するリクエストパラメータを返す
    protected abstract fun getApiRequest(): SalonReviewList.Request;

    companion object {
        // EXTRA IDs
        const val EXTRA_ID: String = "review_timeline_id"

        /**
         * Only the id goes in here; subclasses add their own ids to this same Bundle.
         */
        fun bundle(id: String): Bundle {
            return Bundle().apply {
                putString(EXTRA_ID, id)
            }
        }
    }

}
