/*
 * A paged timeline of reviews for one salon, optionally narrowed to one practitioner. onPaging
 * builds a list request, and its success callback clears incomplete and notifies observers. The
 * request is tied to this model's cancel delegate.
 */
package jp.pelvofen.app.model.salon.review

import jp.pelvofen.app.api.salon.review.ReviewListRequest
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.util.JsonUtils
import jp.pelvofen.app.util.string
import org.json.JSONArray
import org.json.JSONObject

/**
 * ネイルサロンのレビュー投稿リストモデル
 *
 */
class Reviews(
        val salonId: Int,
        val practitionerId: Int = 0
) : TimelineModel<Review>(),
        RequestCancelable by RequestCancelEntity() {

    /**
     * Stays true until one page request succeeds. Synchronized access keeps reads consistent
     * across threads.
     */
    var incomplete = true
        @Synchronized get
        @Synchronized private set


    /**
     * Wraps a bare array under "items" so it parses through the same onLoadFrom path as a full
     * response. There is no "scrolling_key" in that case.
     */
    internal constructor(array: JSONArray, salonId: Int) : this(salonId) {
        val root = JSONObject().put("items", array)
        onLoadFrom(root)
    }

    override fun removeAt(i: Int): Review {
        return super.removeAt(i)
    }

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")
        JsonUtils.parseArray(this, ob.optJSONArray("items"), Review)
    }

    override fun getElementId(element: Review): Number {
        return element.id
    }

    override fun <Model : PagingListModel<Review>> onPaging(callback: ResultCallback<Model>) {

        val request = ReviewListRequest(this)

        // The default of 0 means no practitioner filter. Only a positive id is sent, as a
        // one-element array.
        if (practitionerId > 0) {
            request.putArrayParams(arrayListOf(practitionerId), "practitioner_ids") { it }
        }
        request.putParam("salon_id", salonId)

        request.putParam("pickup_first", true)

        // incomplete is cleared before notifyUpdate, so observers see the finished state. The cast
        // assumes the caller's Model is this Reviews.
        request.success {
            incomplete = false
            notifyUpdate()
            @Suppress("UNCHECKED_CAST")
            callback.notifySuccess(this as Model)
        }

        // A failure leaves incomplete unchanged.
        request.failure {
            callback.notifyFailure()
        }

        request.setCancelable(this)
        request.execute()
    }
}
