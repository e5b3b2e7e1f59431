/*
 * Holds a salon's reviews as a paged timeline. Items come either from a JSON array given to the
 * constructor or from a review list request filtered by this salon id. Every payload goes through
 * onLoadFrom, which stores the scrolling key and parses the items into this list.
 */
package jp.pelvofen.kotlin.model.salon.review

import jp.pelvofen.kotlin.api.salon.review.ReviewListRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONArray
import org.json.JSONObject

class Reviews : TimelineModel<Int, Review> {

    val salonId: Int
    /**
     * Reads and writes lock on this instance. Only a successful page clears the flag, and nothing
     * sets it back to true.
     */
    var incomplete = true
        get() =  synchronized(this) {
            field
        }
        private set(value) = synchronized(this) {
            field = value
        }

    constructor(array: JSONArray, salonId: Int) : this(salonId) {
        // Wraps the bare array under "items" so it is parsed by the same onLoadFrom path as a
        // paged response.
        val obj = JSONObject().put("items", array)
        onLoadFrom(obj)
    }
    constructor(salonId: Int) {
        this.salonId = salonId
    }

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key")
        JsonUtils.parseArray(this, ob.optJSONArray("items"), Review)
    }
    override fun getElementId(element: Review): Number = element.id


    override fun removeAt(index: Int): Review = super.removeAt(index)
    override fun <Model : PagingListModel<Review>> onPaging(callback: ResultCallback<Model>) {
        ReviewListRequest(this).putParam("salon_id", salonId)
                .success {
                    // The flag is cleared before observers and the callback run, so they already
                    // see it as false.
                    incomplete = false
                    notifyUpdate()
                    callback.notifySuccess(this)
                }
                .failure { callback.notifyFailure() }
                .execute()
    }
}
