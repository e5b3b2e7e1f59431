/*
 * Fetches pages of users for a timeline and loads JSON responses into this model. onPaging sends a
 * UserTimelineRequest built from this model, which is also registered as its notify handler, and
 * passes the result on to the callback; onLoadFrom fills the model with the scrolling key and the
 * "items" array.
 */
package jp.pelvofen.kotlin.model.profile

import jp.pelvofen.kotlin.api.user.UserTimelineRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

open class AbstractUserTimelineModel(val identify: String, val apiConfig: UserTimelineConfig) : TimelineModel<Long, User>() {

    @Suppress("UNCHECKED_CAST")
    override fun <Model : PagingListModel<User>> onPaging(callback: ResultCallback<Model>) {
        // The success result is cast unchecked to the caller's Model type.
        UserTimelineRequest(this).registerNotifyHandler(this)
                .success { callback.notifySuccess(it as Model) }
                .failure { callback.notifyFailure() }
                .execute()
    }

    override fun getElementId(element: User): Number = element.id

    override fun onLoadFrom(ob: JSONObject) {
        // A missing scrolling_key is stored as an empty key rather than failing.
        setScrollingKey(ob.string(key = "scrolling_key", fallback = ""))

        JsonUtils.parseArray(targetModel = this,
                source = ob.optJSONArray("items"),
                factory = User.Companion)
    }

}
