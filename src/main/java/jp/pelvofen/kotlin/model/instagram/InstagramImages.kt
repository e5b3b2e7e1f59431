/*
 * Holds a paged timeline of Instagram images. onLoadFrom fills it from a response page, and
 * onPaging issues an InstagramPhotosRequest on this model to fetch the next page.
 */
package jp.pelvofen.kotlin.model.instagram

import jp.pelvofen.kotlin.api.account.InstagramPhotosRequest
import jp.pelvofen.kotlin.model.common.PagingListModel
import jp.pelvofen.kotlin.model.common.ResultCallback
import jp.pelvofen.kotlin.model.common.TimelineModel
import jp.pelvofen.kotlin.util.JsonUtils
import jp.pelvofen.kotlin.util.string

import org.json.JSONObject

class InstagramImages : TimelineModel<String, InstagramImage>() {

    var totalCount: Int = 0
        private set

    public override fun removeAt(position: Int): InstagramImage? {
        return super<TimelineModel>.removeAt(position)
    }

    override fun onLoadFrom(ob: JSONObject) {
        scrollingKey = string(ob, "scrolling_key", "")
        totalCount = ob.optInt("total_count")

        // Items are appended straight into this model through the collection cast.
        JsonUtils.parseArray(this as MutableCollection<InstagramImage>, ob.optJSONArray("items"), InstagramImage)
    }

    /**
     * The numeric id is the element's hashCode, not its string id.
     */
    override fun getElementId(element: InstagramImage): Number? {
        return element.hashCode()
    }

    /**
     * On success the caller gets back this same model, cast unchecked to its Model type.
     */
    override fun <Model: PagingListModel<InstagramImage>> onPaging(callback: ResultCallback<Model>) {
        InstagramPhotosRequest(this).registerNotifyHandler(this)
                .success { @Suppress("UNCHECKED_CAST") callback.notifySuccess(this as Model) }
                .failure { callback.notifyFailure(it) }
                .execute()
    }
}
