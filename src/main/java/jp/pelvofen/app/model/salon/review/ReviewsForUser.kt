/*
 * Keeps a user's reviews as a paged timeline. Each page is fetched by a review list request
 * filtered by this user's id. The response's scrolling key and items are read into this same list.
 */
package jp.pelvofen.app.model.salon.review

import jp.pelvofen.app.api.salon.review.ReviewListRequest
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.util.JsonUtils
import jp.pelvofen.app.util.string
import org.json.JSONObject

class ReviewsForUser(val userId: Int) :
    TimelineModel<ReviewForUser>(), RequestCancelable by RequestCancelEntity() {

    /**
     * Elements are identified by their record id cast to Number, so a non-numeric id throws
     * ClassCastException.
     */
    override fun getElementId(element: ReviewForUser) = element.value.id as Number

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")
        JsonUtils.parseArray(this, ob.optJSONArray("items"), ReviewForUser)
    }

    /**
     * On success the callback receives this list itself, cast to the caller's model type, and
     * cancelling this object cancels the request.
     */
    override fun <Model : PagingListModel<ReviewForUser>> onPaging(callback: ResultCallback<Model>) {
        ReviewListRequest(this)
            .registerNotifyHandler(this)
            .putParam("user_id", userId)
            .success { @Suppress("UNCHECKED_CAST") callback.notifySuccess(this as Model) }
            .failure { callback.notifyFailure() }
            .setCancelable(this)
            .execute()
    }

    override fun removeAt(index: Int): ReviewForUser = super.removeAt(index)

}
