/*
 * Holds a paged timeline of talks, each identified by its id. Paging sends TalkListRequest for
 * this model, with the model registered as the notify handler, and reports the model itself on
 * success. onLoadFrom reads the scrolling key and the items from each page's JSON.
 */
package jp.pelvofen.kotlin.model.salon.talk

import jp.pelvofen.kotlin.api.salon.talk.TalkListRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string
import org.json.JSONObject

class TalkListModel : TimelineModel<Int, Talk>() {

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = ob.string("scrolling_key", "")
        JsonUtils.parseArray(this, ob.optJSONArray("items"), Talk)
    }

    override fun getElementId(element: Talk): Number {
        return element.id
    }

    override fun <Model : PagingListModel<Talk>> onPaging(callback: ResultCallback<Model>) {
        TalkListRequest(this)
            .registerNotifyHandler(this)
            .success {
                // The cast is unchecked, so callers must request a Model type that this instance
                // actually is.
                @Suppress("UNCHECKED_CAST")
                callback.notifySuccess(this as Model)
            }
            .failure { callback.notifyFailure() }
            .execute()
    }

}
