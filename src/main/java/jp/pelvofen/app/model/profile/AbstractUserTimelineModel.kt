/*
 * Base class for paged lists of users, where each subclass supplies an identity string and a
 * UserTimelineConfig naming the endpoint and its parameters. onPaging sends a UserTimelineRequest
 * built from this model, and onLoadFrom takes a response page, keeps its scrolling_key and parses
 * its items into User entries. Request cancellation is delegated to a RequestCancelEntity.
 */
package jp.pelvofen.app.model.profile

import jp.pelvofen.app.api.user.UserTimelineRequest
import jp.pelvofen.app.model.common.PagingListModel
import jp.pelvofen.app.model.common.RequestCancelEntity
import jp.pelvofen.app.model.common.RequestCancelable
import jp.pelvofen.app.model.common.ResultCallback
import jp.pelvofen.app.model.common.TimelineModel
import jp.pelvofen.app.util.JsonUtils
import jp.pelvofen.app.util.string
import org.json.JSONObject

open class AbstractUserTimelineModel(identify: String, val apiConfig: UserTimelineConfig) :
        TimelineModel<User>(), RequestCancelable by RequestCancelEntity() {

    val identify: String = identify

    /**
     * Paging tells users apart by their id.
     */
    override fun getElementId(element: User): Number {
        return element.id
    }

    /**
     * The request is tied to this model for update notices and cancellation; on success the result
     * is cast to the caller's Model type, and a failure is reported without an error object.
     */
    override fun <Model: PagingListModel<User>> onPaging(callback: ResultCallback<Model>) {
        UserTimelineRequest(this)
                .registerNotifyHandler(this)
                .success { r -> callback.notifySuccess(r as Model) }
                .failure{ callback.notifyFailure() }
                .setCancelable(this)
                .execute()
    }

    override fun onLoadFrom(ob: JSONObject) {
        // A missing scrolling_key is stored as an empty string.
        scrollingKey = ob.string("scrolling_key", "")
        JsonUtils.parseArray(this,
                ob.optJSONArray("items"), User)
    }
}
