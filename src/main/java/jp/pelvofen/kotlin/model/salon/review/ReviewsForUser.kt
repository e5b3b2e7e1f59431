/*
 * Keeps a user's reviews as a paged timeline, requested by user id and parsed through onLoadFrom
 * like the salon list. Unlike that list, it registers itself as the request's notify handler and
 * keeps no completion flag.
 */
package jp.pelvofen.kotlin.model.salon.review

import jp.pelvofen.kotlin.api.salon.review.ReviewListRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class ReviewsForUser(val userId: Long) : TimelineModel<Int, ReviewForUser>() {
    /**
     * The id comes from the wrapped value, not from the element itself.
     */
    override fun getElementId(element: ReviewForUser): Number = element.value.id
    override fun removeAt(index: Int): ReviewForUser = super.removeAt(index)
    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")
        JsonUtils.parseArray(this, ob.optJSONArray("items"), ReviewForUser)
    }
    override fun <Model: PagingListModel<ReviewForUser>>onPaging(callback: ResultCallback<Model>) {
        ReviewListRequest(this)
                .registerNotifyHandler(this)
                .putParam("user_id", userId)
                .success { callback.notifySuccess(this) }
                .failure { callback.notifyFailure()}
                .execute()
    }
}
