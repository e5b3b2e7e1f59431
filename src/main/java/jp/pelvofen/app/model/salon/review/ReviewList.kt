/*
 * Wraps a fixed, already loaded list of review records as a timeline model. Paging is switched
 * off, and a paging request immediately reports this same list as the result. Elements are
 * identified by the wrapped record's id.
 */
package jp.pelvofen.app.model.salon.review

import jp.pelvofen.app.api.generated.ServicesRecordsSalonsReviewSalonReviewRecord
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.model.common.Wrap

// レビューリストモデル
class ReviewList(origin: List<ServicesRecordsSalonsReviewSalonReviewRecord>):
        TimelineModel<Wrap<ServicesRecordsSalonsReviewSalonReviewRecord>>() {

    init {
        addAll(origin.map { Wrap(it) })
    }

    override val pagingEnabled get() = false

    /**
     * No request is made here. The callback succeeds at once with this model, cast to the
     * requested type.
     */
    override fun <Model : PagingListModel<Wrap<ServicesRecordsSalonsReviewSalonReviewRecord>>> onPaging(
            callback: ResultCallback<Model>
    ) {
        // ページングなし
        callback.notifySuccess(this as Model)
    }

    override fun getElementId(element: Wrap<ServicesRecordsSalonsReviewSalonReviewRecord>)
            = element.value.id
}
